/*
 * Marked deprecated. It holds a tutor as shown against one course offering: identity and counters,
 * plus offer-specific hourly rate, currency symbol and group flag, a latest review and a
 * description. fromTutor copies identity and counters from a Tutor and takes pricing from its
 * arguments; the other fields are filled through setters. writeToParcel writes a presence byte
 * before id and then fixed-order fields, and the Parcel constructor reads them back in the same
 * sequence.
 */
package com.caldetro.caldetro.api.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

@Deprecated
public class TutorOfferingCourse implements Parcelable {

    private Long id;

    private Person person;

    private Double rating;

    private double hourlyRate;

    private List<Availability> usualAvailabilities;

    private boolean isBackgroundChecked;

    private StudentReview latestReview;

    private boolean groupEnabled;

    private String currencySymbol;

    private String tutorDescription;

    private int hoursTutored;

    private int uniqueMatches;

    private int reviewsCount;

    public TutorOfferingCourse() {

    }

    /**
     * Copies id, person, reviews count, hours tutored, unique matches and rating; usual
     * availabilities, background check, latest review and description keep their defaults. For
     * example, fromTutor(t, 25.0, "$", true) yields hourlyRate 25.0, currencySymbol "$" and
     * groupEnabled true. The Person reference is shared with the Tutor.
     */
    public static TutorOfferingCourse fromTutor(Tutor tutor, double hourlyRate, String currencySymbol, boolean isGroupEnabled) {
        TutorOfferingCourse tutorOfferingCourse = new TutorOfferingCourse();

        tutorOfferingCourse.setId(tutor.getId());
        tutorOfferingCourse.setPerson(tutor.getPerson());
        tutorOfferingCourse.setCurrencySymbol(currencySymbol);
        tutorOfferingCourse.setHourlyRate(hourlyRate);
        tutorOfferingCourse.setGroupEnabled(isGroupEnabled);

        tutorOfferingCourse.setReviewsCount(tutor.getReviewsCount());
        tutorOfferingCourse.setHoursTutored(tutor.getHoursTutored());
        tutorOfferingCourse.setUniqueMatches(tutor.getUniqueMatches());
        tutorOfferingCourse.setRating(tutor.getRating());

        return tutorOfferingCourse;
    }

    public String getCurrencySymbol() {
        return this.currencySymbol;
    }

    public void setCurrencySymbol(String currencySymbol) {
        this.currencySymbol = currencySymbol;
    }

    public double getHourlyRate() {
        return this.hourlyRate;
    }

    public void setHourlyRate(double hourlyRate) {
        this.hourlyRate = hourlyRate;
    }

    public int getHoursTutored() {
        return this.hoursTutored;
    }

    public void setHoursTutored(int hoursTutored) {
        this.hoursTutored = hoursTutored;
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public boolean isGroupEnabled() {
        return groupEnabled;
    }

    public void setGroupEnabled(boolean groupEnabled) {
        this.groupEnabled = groupEnabled;
    }

    public boolean isBackgroundChecked() {
        return isBackgroundChecked;
    }

    public void setBackgroundChecked(boolean backgroundChecked) {
        isBackgroundChecked = backgroundChecked;
    }


    public StudentReview getLatestReview() {
        return latestReview;
    }

    public void setLatestReview(StudentReview latestReview) {
        this.latestReview = latestReview;
    }

    public Person getPerson() {
        return this.person;
    }

    public void setPerson(Person person) {
        this.person = person;
    }

    /**
     * Narrows the stored Double to float, so digits beyond float precision are dropped.
     */
    public float getRating() {
        return this.rating.floatValue();
    }

    public void setRating(Double rating) {
        this.rating = rating;
    }

    public int getReviewsCount() {
        return this.reviewsCount;
    }

    public void setReviewsCount(int reviewsCount) {
        this.reviewsCount = reviewsCount;
    }

    public String getTutorDescription() {
        return this.tutorDescription;
    }

    public void setTutorDescription(String tutorDescription) {
        this.tutorDescription = tutorDescription;
    }

    public int getUniqueMatches() {
        return this.uniqueMatches;
    }

    public void setUniqueMatches(int uniqueMatches) {
        this.uniqueMatches = uniqueMatches;
    }

    public List<Availability> getUsualAvailabilities() {
        return this.usualAvailabilities;
    }

    public void setUsualAvailabilities(List<Availability> usualAvailabilities) {
        this.usualAvailabilities = usualAvailabilities;
    }

    /**
     * Android uses this to rebuild instances; createFromParcel defers to the protected
     * constructor.
     */
    public static final Creator<TutorOfferingCourse> CREATOR = new Creator<TutorOfferingCourse>() {
        @Override
        public TutorOfferingCourse createFromParcel(Parcel in) {
            return new TutorOfferingCourse(in);
        }

        @Override
        public TutorOfferingCourse[] newArray(int size) {
            return new TutorOfferingCourse[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeLong cannot carry null, so a leading byte records whether id is present (0 absent,
        // 1 present) and the long follows only when it is.
        if (id == null) {
            dest.writeByte((byte) (0));
        } else {
            dest.writeByte((byte) (1));
            dest.writeLong(id);
        }
        // writeParcelable also records the class name; the constructor reads it back with Person's
        // class loader.
        dest.writeParcelable(person, flags);
        dest.writeDouble(rating);
        dest.writeDouble(hourlyRate);
        dest.writeTypedList(usualAvailabilities);
        dest.writeByte((byte) (isBackgroundChecked ? 1 : 0));
        // The latest review is often unset, and writeParcelable writes a null marker for it, which
        // readParcelable turns back into null.
        dest.writeParcelable(latestReview, flags);
        dest.writeByte((byte) (groupEnabled ? 1 : 0));
        dest.writeString(currencySymbol);
        dest.writeString(tutorDescription);
        dest.writeInt(hoursTutored);
        dest.writeInt(uniqueMatches);
        dest.writeInt(reviewsCount);
    }

    /**
     * Must consume values in the exact order writeToParcel produced them; a mismatch shifts every
     * later field.
     */
    protected TutorOfferingCourse(Parcel in) {
        // A zero byte means id was written as absent; any other value means a long follows.
        if (in.readByte() == 0) {
            id = null;
        } else {
            id = in.readLong();
        }
        person = in.readParcelable(Person.class.getClassLoader());
        rating = in.readDouble();
        hourlyRate = in.readDouble();
        usualAvailabilities = in.createTypedArrayList(Availability.CREATOR);
        isBackgroundChecked = in.readByte() != 0;
        latestReview = in.readParcelable(StudentReview.class.getClassLoader());
        groupEnabled = in.readByte() != 0;
        currencySymbol = in.readString();
        tutorDescription = in.readString();
        hoursTutored = in.readInt();
        uniqueMatches = in.readInt();
        // Last of the three ints, matching the final writeInt above.
        reviewsCount = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

}
