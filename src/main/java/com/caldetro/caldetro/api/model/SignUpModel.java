/*
 * Holds the answers gathered while a user signs up, from name and credentials to location,
 * schooling choices, interests and role, as a mutable bean that can travel between Android
 * components as a Parcelable. Several choices are kept twice: once as a plain string (university,
 * curriculum, grade) and once as an object (universityObject, curriculumObject, gradeObject). The
 * clear methods reset related groups of these together when a user changes path. writeToParcel and
 * the Parcel constructor handle the fields in exactly the same order, so any field added to one
 * must be added at the same position in the other.
 */
package com.caldetro.caldetro.api.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class SignUpModel implements Parcelable {

    /**
     * Role chosen at sign-up. It is parcelled by ordinal, so reordering or inserting constants
     * changes what an already-written ordinal reads back as.
     */
    public enum SignUpType {
        STUDENT, PARENT, TUTOR, PROFESSIONAL
    }
    private String firstName;
    private String lastName;
    private String email;
    private String password;
    private String timezone;
    private String location;
    private double locationLongitude;
    private double locationLatitude;
    private String educationalPreference;
    private String university;
    private String major;
    private String curriculum;
    private String promoCode;
    private String phoneNumber;
    private String dateOfBirth;
    private String gender;
    /**
     * Backs both the isTutor/isTutorSignUp getters and the setTutor/setTutorSignUp setters, so
     * either pair reads and writes this one flag.
     */
    private boolean isTutorSignUp;
    private String country;
    private SignUpType signUpType;
    private String grade;
    private boolean child;
    private List<Interest> interestsList;
    private School schoolObject;
    private Curriculum curriculumObject;
    private Grade gradeObject;
    private long courseId;
    private Course course;
    private University universityObject;
    private boolean registration;

    /**
     * No-argument constructor for building the model step by step with setters; every field starts
     * null, zero or false.
     */
    public SignUpModel(){}

    /**
     * Resets all learning-related choices by running the school, university and other resets in
     * turn. courseId, educationalPreference and the personal fields are left as they are.
     */
    public void clearLearn(){
        clearSchool();
        clearUniversity();
        clearOther();
    }

    public void clearOther(){
        setInterestsList(null);
    }

    /**
     * Clears school-path data: the curriculum and grade strings and objects, the school object and
     * the selected course, and also the university string. The university object and major stay
     * set until clearUniversity runs.
     */
    public void clearSchool(){
        setUniversity(null);
        setCurriculum(null);
        setGrade(null);
        setSchoolObject(null);
        setCurriculumObject(null);
        setGradeObject(null);
        setCourse(null);
    }

    /**
     * Clears only the date of birth and gender.
     */
    public void clearTeach(){
        setDateOfBirth(null);
        setGender(null);
    }

    /**
     * Clears the university object, the university string and the major.
     */
    public void clearUniversity(){
        setUniversityObject(null);
        setUniversity(null);
        setMajor(null);
    }

    public String getCountry() {
        return country;
    }

    public Course getCourse() {
        return course;
    }

    public long getCourseId() {
        return courseId;
    }

    public String getCurriculum() {
        return curriculum;
    }

    public Curriculum getCurriculumObject() {
        return curriculumObject;
    }

    public String getDateOfBirth() {
        return dateOfBirth;
    }

    public String getEducationalPreference() {
        return educationalPreference;
    }

    public String getEmail() {
        return email;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getGender() {
        return gender;
    }

    public String getGrade() {
        return grade;
    }

    public Grade getGradeObject() {
        return gradeObject;
    }

    public List<Interest> getInterestsList() {
        return interestsList;
    }

    public String getLastName() {
        return lastName;
    }

    public String getLocation() {
        return location;
    }

    public double getLocationLatitude() {
        return locationLatitude;
    }

    public double getLocationLongitude() {
        return locationLongitude;
    }

    public String getMajor() {
        return major;
    }

    public String getPassword() {
        return password;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public String getPromoCode() {
        return promoCode;
    }

    public School getSchoolObject() {
        return schoolObject;
    }

    public SignUpType getSignUpType() {
        return signUpType;
    }

    public String getTimezone() {
        return timezone;
    }

    public String getUniversity() {
        return university;
    }

    public University getUniversityObject() {
        return universityObject;
    }

    public boolean isChild() {
        return child;
    }

    public boolean isRegistration() {
        return registration;
    }

    public boolean isTutor() {
        return isTutorSignUp;
    }

    public boolean isTutorSignUp() {
        return isTutorSignUp;
    }

    public void setChild(boolean child) {
        this.child = child;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setCourse(Course course) {
        this.course = course;
    }

    public void setCourseId(long courseId) {
        this.courseId = courseId;
    }

    public void setCurriculum(String curriculum) {
        this.curriculum = curriculum;
    }

    public void setCurriculumObject(Curriculum curriculumObject) {
        this.curriculumObject = curriculumObject;
    }

    public void setDateOfBirth(String dateOfBirth) {
        this.dateOfBirth = dateOfBirth;
    }

    public void setEducationalPreference(String educationalPreference) {
        this.educationalPreference = educationalPreference;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public void setGrade(String grade) {
        this.grade = grade;
    }

    public void setGradeObject(Grade gradeObject) {
        this.gradeObject = gradeObject;
    }

    public void setInterestsList(List<Interest> interestsList) {
        this.interestsList = interestsList;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public void setLocationLatitude(double locationLatitude) {
        this.locationLatitude = locationLatitude;
    }

    public void setLocationLongitude(double locationLongitude) {
        this.locationLongitude = locationLongitude;
    }

    public void setMajor(String major) {
        this.major = major;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public void setPromoCode(String promoCode) {
        this.promoCode = promoCode;
    }

    public void setRegistration(boolean registration) {
        this.registration = registration;
    }

    public void setSchoolObject(School schoolObject) {
        this.schoolObject = schoolObject;
    }

    public void setSignUpType(SignUpType signUpType) {
        this.signUpType = signUpType;
    }

    public void setTimezone(String timezone) {
        this.timezone = timezone;
    }

    public void setTutor(boolean tutor) {
        isTutorSignUp = tutor;
    }

    public void setTutorSignUp(boolean tutorSignUp) {
        isTutorSignUp = tutorSignUp;
    }

    public void setUniversity(String university) {
        this.university = university;
    }

    public void setUniversityObject(University universityObject) {
        this.universityObject = universityObject;
    }

    /**
     * No file descriptors are written, so the content description flags are 0.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes fields in a fixed order that the Parcel constructor reads back one for one. Booleans
     * go as one byte each, and nested models go through their own writeToParcel.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.firstName);
        dest.writeString(this.lastName);
        dest.writeString(this.email);
        dest.writeString(this.password);
        dest.writeString(this.timezone);
        dest.writeString(this.location);
        dest.writeDouble(this.locationLongitude);
        dest.writeDouble(this.locationLatitude);
        dest.writeString(this.educationalPreference);
        dest.writeString(this.university);
        dest.writeString(this.major);
        dest.writeString(this.curriculum);
        dest.writeString(this.promoCode);
        dest.writeString(this.phoneNumber);
        dest.writeString(this.dateOfBirth);
        dest.writeString(this.gender);
        dest.writeByte(this.isTutorSignUp ? (byte) 1 : (byte) 0);
        dest.writeString(this.country);
        // A null role is written as -1 so the reader can tell it apart from ordinal 0, which is
        // STUDENT.
        dest.writeInt(this.signUpType == null ? -1 : this.signUpType.ordinal());
        dest.writeString(this.grade);
        dest.writeByte(this.child ? (byte) 1 : (byte) 0);
        // writeTypedList stores a null list as length -1, and createTypedArrayList turns that back
        // into null rather than an empty list.
        dest.writeTypedList(this.interestsList);
        dest.writeParcelable(this.schoolObject, flags);
        dest.writeParcelable(this.curriculumObject, flags);
        dest.writeParcelable(this.gradeObject, flags);
        dest.writeLong(this.courseId);
        dest.writeParcelable(this.course, flags);
        dest.writeParcelable(this.universityObject, flags);
        dest.writeByte(this.registration ? (byte) 1 : (byte) 0);
    }

    /**
     * Rebuilds the model in the same order writeToParcel used; reading one field out of order
     * would shift every later value onto the wrong field.
     */
    protected SignUpModel(Parcel in) {
        this.firstName = in.readString();
        this.lastName = in.readString();
        this.email = in.readString();
        this.password = in.readString();
        this.timezone = in.readString();
        this.location = in.readString();
        this.locationLongitude = in.readDouble();
        this.locationLatitude = in.readDouble();
        this.educationalPreference = in.readString();
        this.university = in.readString();
        this.major = in.readString();
        this.curriculum = in.readString();
        this.promoCode = in.readString();
        this.phoneNumber = in.readString();
        this.dateOfBirth = in.readString();
        this.gender = in.readString();
        this.isTutorSignUp = in.readByte() != 0;
        this.country = in.readString();
        int tmpSignUpType = in.readInt();
        // Maps -1 back to null; any other number indexes values(), so 2 gives TUTOR, and a number
        // outside 0..3 throws ArrayIndexOutOfBoundsException.
        this.signUpType = tmpSignUpType == -1 ? null : SignUpType.values()[tmpSignUpType];
        this.grade = in.readString();
        this.child = in.readByte() != 0;
        this.interestsList = in.createTypedArrayList(Interest.CREATOR);
        // Each nested object is read with its own class's loader so the Parcelable class can be
        // found while unparcelling.
        this.schoolObject = in.readParcelable(School.class.getClassLoader());
        this.curriculumObject = in.readParcelable(Curriculum.class.getClassLoader());
        this.gradeObject = in.readParcelable(Grade.class.getClassLoader());
        this.courseId = in.readLong();
        this.course = in.readParcelable(Course.class.getClassLoader());
        this.universityObject = in.readParcelable(University.class.getClassLoader());
        this.registration = in.readByte() != 0;
    }

    /**
     * Used by Android to recreate SignUpModel instances and arrays from a Parcel.
     */
    public static final Creator<SignUpModel> CREATOR = new Creator<SignUpModel>() {
        @Override
        public SignUpModel createFromParcel(Parcel source) {
            return new SignUpModel(source);
        }

        @Override
        public SignUpModel[] newArray(int size) {
            return new SignUpModel[size];
        }
    };

    /**
     * Separate from SignUpType: maps a type string to a constant, with ERROR as the result when
     * nothing matches.
     */
    public enum Type {
        ERROR(""), STUDENT("STUDENT"), GRADUATE("GRADUATE"), CERTIFIED("CERTIFIED");
        String type;

        Type(String type) {
            this.type = type;
        }

        /**
         * Scans the constants in declaration order and returns the first whose string equals the
         * argument exactly. For example, "CERTIFIED" gives CERTIFIED, while "certified" or null
         * fall through to ERROR, because equals is case-sensitive and never matches null.
         */
        public static Type getTypeFromValue(String type){
            Type[] types = Type.values();
            for (Type value : types) {
                if (value.getType().equals(type)) {
                    return value;
                }
            }
            return Type.ERROR;
        }

        public String getType() {
            return type;
        }
    }
}
