/*
 * Holds a tutor's profile (identity, linked person, ratings and counters, teaching modes, two
 * availability lists and free-text background) and passes it between Android components as a
 * Parcelable. Instances come from the field constructor, from the no-argument constructor plus
 * setters, from fromTutorCourse, or from CREATOR reading a Parcel. writeToParcel and the Parcel
 * constructor work as a pair and must list the same fields in the same order, because a Parcel
 * stores no field names. getFullName and getShortName delegate to the linked Person, so they need
 * person to be set.
 */
package com.caldetro.caldetro.api.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class Tutor implements Parcelable {

    private Long id;

    private Person person;

    private boolean backgroundChecked;

    private List<DateAvailability> availabilities;

    private List<Availability> usualAvailabilities;

    private int hoursTutored;

    private Double rating;

    private int tutorStatus;

    private int uniqueMatches;

    private int reviewsCount;

    private boolean teachingInPerson;

    private boolean teachingInVideo;

    private double yearsOfExperience;

    private String experience;

    private String hobbies;

    private String qualifications;

    private String certificates;

    /**
     * Sets only seven fields; the counters, teaching flags, years of experience and text fields
     * keep Java defaults (0, false, 0.0, null).
     */
    public Tutor(Long id, Person person, boolean backgroundChecked, Double rating, List<DateAvailability> availabilities, List<Availability> usualAvailabilities, int hoursTutored) {
        this.id = id;
        this.person = person;
        this.backgroundChecked = backgroundChecked;
        this.rating = rating;
        this.availabilities = availabilities;
        this.usualAvailabilities = usualAvailabilities;
        this.hoursTutored = hoursTutored;
    }

    /**
     * Builds a Tutor from the one nested in a TutorCourse, taking only id, person, usual
     * availabilities, hours tutored and rating. All other fields stay at defaults, and the Person
     * and list references are shared with the source because the setters assign them directly.
     */
    public static Tutor fromTutorCourse(TutorCourse tutorCourse) {
        Tutor tutor = new Tutor();
        tutor.setId(tutorCourse.getTutor().getId());
        tutor.setPerson(tutorCourse.getTutor().getPerson());
        tutor.setUsualAvailabilities(tutorCourse.getTutor().getUsualAvailabilities());
        tutor.setHoursTutored(tutorCourse.getTutor().getHoursTutored());
        tutor.setRating(tutorCourse.getTutor().getRating());

        return  tutor;
    }

    public List<DateAvailability> getAvailabilities() {
        return this.availabilities;
    }

    public void setAvailabilities(List<DateAvailability> availabilities) {
        this.availabilities = availabilities;
    }

    public String getCertificates() {
        return this.certificates;
    }

    public void setCertificates(String certificates) {
        this.certificates = certificates;
    }

    public String getExperience() {
        return this.experience;
    }

    public void setExperience(String experience) {
        this.experience = experience;
    }

    /**
     * Delegates to the linked Person, so person must be non-null here.
     */
    public String getFullName() {
        return getPerson().getFullName();
    }

    public String getHobbies() {
        return this.hobbies;
    }

    public void setHobbies(String hobbies) {
        this.hobbies = hobbies;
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

    public Person getPerson() {
        return this.person;
    }

    public void setPerson(Person person) {
        this.person = person;
    }

    public String getQualifications() {
        return this.qualifications;
    }

    public void setQualifications(String qualifications) {
        this.qualifications = qualifications;
    }

    public Double getRating() {
        return this.rating;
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

    /**
     * Reads the field directly rather than through getPerson, with the same result and the same
     * need for a non-null person.
     */
    public String getShortName() {
        return this.person.getShortName();
    }

    public int getTutorStatus() {
        return this.tutorStatus;
    }

    public void setTutorStatus(int tutorStatus) {
        this.tutorStatus = tutorStatus;
    }

    public void setUniqueMatches(int uniqueMatches) {
        this.uniqueMatches = uniqueMatches;
    }

    public int getUniqueMatches() {
        return this.uniqueMatches;
    }

    public List<Availability> getUsualAvailabilities() {
        return this.usualAvailabilities;
    }

    public void setUsualAvailabilities(List<Availability> usualAvailabilities) {
        this.usualAvailabilities = usualAvailabilities;
    }

    public double getYearsOfExperience() {
        return this.yearsOfExperience;
    }

    public void setYearsOfExperience(double yearsOfExperience) {
        this.yearsOfExperience = yearsOfExperience;
    }

    public boolean isBackgroundChecked() {
        return backgroundChecked;
    }

    public void setBackgroundChecked(boolean backgroundChecked) {

    }

    public boolean isTeachingInPerson() {
        return teachingInPerson;
    }

    public void setTeachingInPerson(boolean teachingInPerson) {
        this.teachingInPerson = teachingInPerson;
    }

    public boolean isTeachingInVideo() {
        return teachingInVideo;
    }

    public void setTeachingInVideo(boolean teachingInVideo) {
        this.teachingInVideo = teachingInVideo;
    }

    /**
     * Android uses this to rebuild Tutor objects: createFromParcel hands the Parcel to the
     * protected constructor, and newArray supplies typed arrays when arrays of Tutor are
     * unparcelled.
     */
    public static final Creator<Tutor> CREATOR = new Creator<Tutor>() {
        @Override
        public Tutor createFromParcel(Parcel in) {
            return new Tutor(in);
        }

        @Override
        public Tutor[] newArray(int size) {
            return new Tutor[size];
        }
    };

    /**
     * Used by fromTutorCourse, which fills fields through setters afterwards.
     */
    public Tutor() {

    }

    /**
     * Reads fields in exactly the order writeToParcel writes them. Adding or moving a field needs
     * the same change in both methods, or every later field is read from the wrong position.
     */
    protected Tutor(Parcel in) {
        // readValue pairs with writeValue, which writes a type tag first, so a null id comes back
        // as null.
        id = (Long) in.readValue(Long.class.getClassLoader());
        person = in.readParcelable(Person.class.getClassLoader());
        // Booleans travel as one byte, 1 for true and 0 for false; any non-zero byte reads back as
        // true.
        backgroundChecked = in.readByte() != 0;
        // createTypedArrayList pairs with writeTypedList: a length followed by each element,
        // rebuilt through the element type's CREATOR.
        availabilities = in.createTypedArrayList(DateAvailability.CREATOR);
        usualAvailabilities = in.createTypedArrayList(Availability.CREATOR);
        hoursTutored = in.readInt();
        // A primitive double is read and boxed into the Double field.
        rating = in.readDouble();
        tutorStatus = in.readInt();
        uniqueMatches = in.readInt();
        reviewsCount = in.readInt();
        teachingInPerson = in.readByte() != 0;
        teachingInVideo = in.readByte() != 0;
        yearsOfExperience = in.readDouble();
        experience = in.readString();
        hobbies = in.readString();
        certificates = in.readString();
        qualifications = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(id);
        dest.writeParcelable(person, flags);
        dest.writeByte((byte) (backgroundChecked ? 1 : 0));
        dest.writeTypedList(availabilities);
        dest.writeTypedList(usualAvailabilities);
        dest.writeInt(hoursTutored);
        dest.writeDouble(rating);
        dest.writeInt(tutorStatus);
        dest.writeInt(uniqueMatches);
        dest.writeInt(reviewsCount);
        dest.writeByte((byte) (teachingInPerson ? 1 : 0));
        dest.writeByte((byte) (teachingInVideo ? 1 : 0));
        dest.writeDouble(yearsOfExperience);
        dest.writeString(experience);
        dest.writeString(hobbies);
        // Certificates go before qualifications here, matching the read order in the Parcel
        // constructor.
        dest.writeString(certificates);
        dest.writeString(qualifications);
    }

    @Override
    public int describeContents() {
        // Zero means no special contents such as file descriptors are flagged.
        return 0;
    }


}
