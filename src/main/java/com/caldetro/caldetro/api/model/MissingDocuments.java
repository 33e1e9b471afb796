/*
 * Records, for each document type, whether a tutor applicant still has to supply it, using boxed
 * Boolean flags so each can be true, false or absent. Eight of the ten flags have getters and
 * setters; transcriptTag and iDTag have getters only. The Parcelable methods write and read all
 * ten flags in one fixed order with writeValue and readValue, which keep null apart from false.
 */
package com.caldetro.caldetro.api.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Which documents a tutor applicant still has to upload. Each flag may be null (not sent).
 */
public class MissingDocuments implements Parcelable {

    /**
     * These are boxed, so callers must check for null before unboxing: a test such as if
     * (docs.isCv()) throws NullPointerException when cv is null.
     */
    private Boolean cv;
    private Boolean teachingDiploma;
    private Boolean other;
    private Boolean universityTranscript;
    private Boolean universityDegree;
    private Boolean endOfYearSchoolTranscript;
    private Boolean proofOfExperience;
    private Boolean certificates;
    private Boolean transcriptTag;
    private Boolean iDTag;

    public MissingDocuments() {
    }

    /**
     * Returns the boxed value, which may be null; Boolean.TRUE.equals(isCv()) tests it without
     * risking a NullPointerException.
     */
    public Boolean isCv() {
        return cv;
    }

    public void setCv(Boolean cv) {
        this.cv = cv;
    }

    public Boolean isTeachingDiploma() {
        return teachingDiploma;
    }

    public void setTeachingDiploma(Boolean teachingDiploma) {
        this.teachingDiploma = teachingDiploma;
    }

    public Boolean isOther() {
        return other;
    }

    public void setOther(Boolean other) {
        this.other = other;
    }

    public Boolean isUniversityTranscript() {
        return universityTranscript;
    }

    public void setUniversityTranscript(Boolean universityTranscript) {
        this.universityTranscript = universityTranscript;
    }

    public Boolean isUniversityDegree() {
        return universityDegree;
    }

    public void setUniversityDegree(Boolean universityDegree) {
        this.universityDegree = universityDegree;
    }

    public Boolean isEndOfYearSchoolTranscript() {
        return endOfYearSchoolTranscript;
    }

    public void setEndOfYearSchoolTranscript(Boolean endOfYearSchoolTranscript) {
        this.endOfYearSchoolTranscript = endOfYearSchoolTranscript;
    }

    public Boolean isProofOfExperience() {
        return proofOfExperience;
    }

    public void setProofOfExperience(Boolean proofOfExperience) {
        this.proofOfExperience = proofOfExperience;
    }

    public Boolean isCertificates() {
        return certificates;
    }

    public void setCertificates(Boolean certificates) {
        this.certificates = certificates;
    }

    /**
     * Within this class only the Parcel constructor assigns this flag and iDTag; the no-argument
     * constructor leaves them null.
     */
    public Boolean isTranscriptTag() {
        return transcriptTag;
    }

    public Boolean isiDTag() {
        return iDTag;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeValue tags each value with its type, so a null flag is written as null and read
        // back as null rather than false. The ten writes must stay in the order that
        // MissingDocuments(Parcel) reads them.
        dest.writeValue(this.cv);
        dest.writeValue(this.teachingDiploma);
        dest.writeValue(this.other);
        dest.writeValue(this.universityTranscript);
        dest.writeValue(this.universityDegree);
        dest.writeValue(this.endOfYearSchoolTranscript);
        dest.writeValue(this.proofOfExperience);
        dest.writeValue(this.certificates);
        dest.writeValue(this.transcriptTag);
        dest.writeValue(this.iDTag);
    }

    protected MissingDocuments(Parcel in) {
        // Each readValue result is cast to Boolean. The ten reads mirror writeToParcel one for
        // one, and adding a field to only one of the two methods would shift every later flag.
        this.cv = (Boolean) in.readValue(Boolean.class.getClassLoader());
        this.teachingDiploma = (Boolean) in.readValue(Boolean.class.getClassLoader());
        this.other = (Boolean) in.readValue(Boolean.class.getClassLoader());
        this.universityTranscript = (Boolean) in.readValue(Boolean.class.getClassLoader());
        this.universityDegree = (Boolean) in.readValue(Boolean.class.getClassLoader());
        this.endOfYearSchoolTranscript = (Boolean) in.readValue(Boolean.class.getClassLoader());
        this.proofOfExperience = (Boolean) in.readValue(Boolean.class.getClassLoader());
        this.certificates = (Boolean) in.readValue(Boolean.class.getClassLoader());
        this.transcriptTag = (Boolean) in.readValue(Boolean.class.getClassLoader());
        this.iDTag = (Boolean) in.readValue(Boolean.class.getClassLoader());
    }

    public static final Creator<MissingDocuments> CREATOR = new Creator<MissingDocuments>() {
        @Override
        public MissingDocuments createFromParcel(Parcel source) {
            return new MissingDocuments(source);
        }

        @Override
        public MissingDocuments[] newArray(int size) {
            return new MissingDocuments[size];
        }
    };
}
