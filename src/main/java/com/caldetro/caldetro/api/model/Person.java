/*
 * Holds a user profile shared by students, parents, professionals and tutors. It covers identity
 * and contact data, and education details both as raw strings and as nested University, Curriculum
 * and Grade objects. It also holds chat settings, location, and tutor-only experience fields. Role
 * checks compare educationalPreference with the string values of the nested Preference enum, and
 * several display helpers build names from firstName and lastName. The object goes through a
 * Parcel as a fixed sequence of fields that the protected Parcel constructor reads back in the
 * same order, and CREATOR exposes that constructor to Android.
 */
package com.caldetro.caldetro.api.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class Person implements Parcelable {

    /**
     * Boxed so a person without an id can hold null; it is parceled with writeValue to keep that
     * null.
     */
    private Long id;
    private String firstName;
    private String lastName;
    private String personImageUrl;
    private String aboutMe;
    private String major;
    private String preferredLocation;
    private String phoneNumber;
    private String email;
    private String gender;
    private String attendedUniversity;
    /**
     * hasMofNumber treats the exact value "NO_MOF" as the absence of a number.
     */
    private String mofNumber;
    /**
     * Exists alongside the attendedUniversity string; this object is parceled as a nested
     * Parcelable, while the string travels separately.
     */
    private University attendedUniversityObject;
    private Curriculum curriculumObject;
    private Grade gradeObject;
    private int chatId;
    private boolean chatEnabled;
    private String promoCode;
    private String dateOfBirth;
    /**
     * Expected to hold one of the Preference values. Every is* role check calls equals on it, so a
     * null value makes those checks throw NullPointerException.
     */
    private String educationalPreference;
    private String curriculum;
    private String educationStartDate;
    private String educationCompletionDate;
    private String degree;
    private String educationStatus;
    private String grade;
    private int status;
    private int hoursStudied;
    /**
     * Unset latitude and longitude stay 0.0, which cannot be told apart from a real coordinate at
     * 0,0.
     */
    private double latitude;
    private double longitude;
    private String attendedSchool;
    private double tutorYearsOfExperience;
    private String tutorExperience;
    private String tutorHobbies;
    private List<SchoolDegree> schoolDegrees;
    private List<UniversityDegree> universityDegrees;

    public Person() {
    }

    /**
     * Sets the scalar profile and education fields only. The nested objects, location, status,
     * hours studied, school, tutor fields, mofNumber and degree lists keep their defaults (null, 0
     * or false) until set.
     */
    public Person(Long id, String firstName, String lastName, String personImageUrl, String aboutMe, String major, String preferredLocation, String phoneNumber, String email, String gender, String attendedUniversity, int chatId, boolean chatEnabled, String promoCode, String dateOfBirth, String educationalPreference, String curriculum, String educationStartDate, String educationCompletionDate, String degree, String educationStatus, String grade) {
        this.id = id;
        this.firstName = firstName;
        this.lastName = lastName;
        this.personImageUrl = personImageUrl;
        this.aboutMe = aboutMe;
        this.major = major;
        this.preferredLocation = preferredLocation;
        this.phoneNumber = phoneNumber;
        this.email = email;
        this.gender = gender;
        this.attendedUniversity = attendedUniversity;
        this.chatId = chatId;
        this.chatEnabled = chatEnabled;
        this.promoCode = promoCode;
        this.dateOfBirth = dateOfBirth;
        this.educationalPreference = educationalPreference;
        this.curriculum = curriculum;
        this.educationStartDate = educationStartDate;
        this.educationCompletionDate = educationCompletionDate;
        this.degree = degree;
        this.educationStatus = educationStatus;
        this.grade = grade;
    }

    /**
     * Returns an empty string in place of null so callers can display or measure it directly;
     * getRealAboutMe returns the stored value unchanged, null included.
     */
    public String getAboutMe() {
        return aboutMe != null ? aboutMe : "";
    }

    public String getAttendedSchool() {
        return attendedSchool;
    }

    public String getAttendedUniversity() {
        return attendedUniversity;
    }

    public University getAttendedUniversityObject() {
        return attendedUniversityObject;
    }

    public int getChatId() {
        return chatId;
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

    public String getDegree() {
        return degree;
    }

    public String getEducationCompletionDate() {
        return educationCompletionDate;
    }

    public String getEducationStartDate() {
        return educationStartDate;
    }

    public String getEducationStatus() {
        return educationStatus;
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

    /**
     * Joins the names with one space and does no null check, so a missing lastName yields text
     * such as "Sam null".
     */
    public String getFullName() {
        return firstName + " " + lastName;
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

    public int getHoursStudied() {
        return hoursStudied;
    }

    public Long getId() {
        return id;
    }

    public String getLastName() {
        return lastName;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getMajor() {
        return major;
    }

    public String getMofNumber() {
        return mofNumber;
    }

    /**
     * Keeps the first letter of lastName as written and adds a period, so "Sam" and "lee" give
     * "Sam l.". An empty lastName throws StringIndexOutOfBoundsException, and a null one throws
     * NullPointerException.
     */
    public String getNameWithHiddenLastName() {
        return firstName + " " + lastName.substring(0, 1) + ".";
    }

    public String getPersonImageUrl() {
        return personImageUrl;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public String getPreferredLocation() {
        return preferredLocation;
    }

    public String getPromoCode() {
        return promoCode;
    }

    public String getRealAboutMe() {
        return aboutMe;
    }

    public List<SchoolDegree> getSchoolDegrees() {
        return schoolDegrees;
    }

    /**
     * Upper-cases lastName before taking its first character and adds no period, so "Sam" and
     * "lee" give "Sam L". An empty or null lastName throws, as in getNameWithHiddenLastName.
     */
    public String getShortName() {
        return firstName + " " + lastName.toUpperCase().charAt(0);
    }

    public int getStatus() {
        return status;
    }

    public String getTutorExperience() {
        return tutorExperience;
    }

    public String getTutorHobbies() {
        return tutorHobbies;
    }

    public double getTutorYearsOfExperience() {
        return tutorYearsOfExperience;
    }

    public List<UniversityDegree> getUniversityDegrees() {
        return universityDegrees;
    }

    /**
     * Returns true for any value other than the exact string "NO_MOF"; a null mofNumber throws
     * NullPointerException rather than counting as absent.
     */
    public boolean hasMofNumber() {
        return !mofNumber.equals("NO_MOF");
    }

    public boolean isChatEnabled() {
        return chatEnabled;
    }

    /**
     * Each role check matches one Preference value exactly, so an educationalPreference outside
     * the enum makes all of them false.
     */
    public boolean isParent() {
        return educationalPreference.equals(Preference.PARENT.getValue());
    }

    public boolean isProfessional() {
        return educationalPreference.equals(Preference.PROFESSIONAL.getValue());
    }

    public boolean isSchoolStudent() {
        return educationalPreference.equals(Preference.SCHOOL.getValue());
    }

    public boolean isSchoolStudentOrParent() {
        return isSchoolStudent() || isParent();
    }

    public boolean isTutor() {
        return educationalPreference.equals(Preference.TUTOR.getValue());
    }

    public boolean isUniversityStudent() {
        return educationalPreference.equals(Preference.UNIVERSITY.getValue());
    }

    public void setAboutMe(String aboutMe) {
        this.aboutMe = aboutMe;
    }

    public void setAttendedSchool(String attendedSchool) {
        this.attendedSchool = attendedSchool;
    }

    public void setAttendedUniversity(String attendedUniversity) {
        this.attendedUniversity = attendedUniversity;
    }

    public void setAttendedUniversityObject(University attendedUniversityObject) {
        this.attendedUniversityObject = attendedUniversityObject;
    }

    public void setChatEnabled(boolean chatEnabled) {
        this.chatEnabled = chatEnabled;
    }

    public void setChatId(int chatId) {
        this.chatId = chatId;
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

    public void setDegree(String degree) {
        this.degree = degree;
    }

    public void setEducationCompletionDate(String educationCompletionDate) {
        this.educationCompletionDate = educationCompletionDate;
    }

    public void setEducationStartDate(String educationStartDate) {
        this.educationStartDate = educationStartDate;
    }

    public void setEducationStatus(String educationStatus) {
        this.educationStatus = educationStatus;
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

    public void setHoursStudied(int hoursStudied) {
        this.hoursStudied = hoursStudied;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public void setMajor(String major) {
        this.major = major;
    }

    public void setMofNumber(String mofNumber) {
        this.mofNumber = mofNumber;
    }

    public void setPersonImageUrl(String personImageUrl) {
        this.personImageUrl = personImageUrl;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public void setPreferredLocation(String preferredLocation) {
        this.preferredLocation = preferredLocation;
    }

    public void setPromoCode(String promoCode) {
        this.promoCode = promoCode;
    }

    public void setSchoolDegrees(List<SchoolDegree> schoolDegrees) {
        this.schoolDegrees = schoolDegrees;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setTutorExperience(String tutorExperience) {
        this.tutorExperience = tutorExperience;
    }

    public void setTutorHobbies(String tutorHobbies) {
        this.tutorHobbies = tutorHobbies;
    }

    public void setTutorYearsOfExperience(double tutorYearsOfExperience) {
        this.tutorYearsOfExperience = tutorYearsOfExperience;
    }

    public void setUniversityDegrees(List<UniversityDegree> universityDegrees) {
        this.universityDegrees = universityDegrees;
    }

    /**
     * Delegates to Object.toString, so the result is the class name and hash code, not any profile
     * field.
     */
    @Override
    public String toString() {
        return super.toString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Defines the wire order for the Parcel: the id, eleven strings, the three nested Parcelables,
     * then the chat, profile and tutor fields. The Parcel constructor must mirror every type and
     * position, so a new field's write here and read there have to sit at the same spot.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(this.id);
        dest.writeString(this.firstName);
        dest.writeString(this.lastName);
        dest.writeString(this.personImageUrl);
        dest.writeString(this.aboutMe);
        dest.writeString(this.major);
        dest.writeString(this.preferredLocation);
        dest.writeString(this.phoneNumber);
        dest.writeString(this.email);
        dest.writeString(this.gender);
        dest.writeString(this.attendedUniversity);
        dest.writeString(this.mofNumber);
        // Each nested object is written in its own Parcelable format; a null one is recorded as a
        // null marker and read back as null.
        dest.writeParcelable(this.attendedUniversityObject, flags);
        dest.writeParcelable(this.curriculumObject, flags);
        dest.writeParcelable(this.gradeObject, flags);
        dest.writeInt(this.chatId);
        // The chat flag goes out as a byte, 1 or 0, and the reader treats any nonzero byte as
        // true.
        dest.writeByte(this.chatEnabled ? (byte) 1 : (byte) 0);
        dest.writeString(this.promoCode);
        dest.writeString(this.dateOfBirth);
        dest.writeString(this.educationalPreference);
        dest.writeString(this.curriculum);
        dest.writeString(this.educationStartDate);
        dest.writeString(this.educationCompletionDate);
        dest.writeString(this.degree);
        dest.writeString(this.educationStatus);
        dest.writeString(this.grade);
        dest.writeInt(this.status);
        dest.writeInt(this.hoursStudied);
        dest.writeDouble(this.latitude);
        dest.writeDouble(this.longitude);
        dest.writeString(this.attendedSchool);
        dest.writeDouble(this.tutorYearsOfExperience);
        dest.writeString(this.tutorExperience);
        dest.writeString(this.tutorHobbies);
    }

    protected Person(Parcel in) {
        // readValue with the Long class loader returns a boxed Long or null, matching writeValue
        // above.
        this.id = (Long) in.readValue(Long.class.getClassLoader());
        this.firstName = in.readString();
        this.lastName = in.readString();
        this.personImageUrl = in.readString();
        this.aboutMe = in.readString();
        this.major = in.readString();
        this.preferredLocation = in.readString();
        this.phoneNumber = in.readString();
        this.email = in.readString();
        this.gender = in.readString();
        this.attendedUniversity = in.readString();
        this.mofNumber = in.readString();
        // Each nested read passes its own class's loader so that class's CREATOR can be found.
        // These three reads must stay between mofNumber and chatId, where they are written.
        this.attendedUniversityObject = in.readParcelable(University.class.getClassLoader());
        this.curriculumObject = in.readParcelable(Curriculum.class.getClassLoader());
        this.gradeObject = in.readParcelable(Grade.class.getClassLoader());
        this.chatId = in.readInt();
        this.chatEnabled = in.readByte() != 0;
        this.promoCode = in.readString();
        this.dateOfBirth = in.readString();
        this.educationalPreference = in.readString();
        this.curriculum = in.readString();
        this.educationStartDate = in.readString();
        this.educationCompletionDate = in.readString();
        this.degree = in.readString();
        this.educationStatus = in.readString();
        this.grade = in.readString();
        this.status = in.readInt();
        this.hoursStudied = in.readInt();
        this.latitude = in.readDouble();
        this.longitude = in.readDouble();
        this.attendedSchool = in.readString();
        this.tutorYearsOfExperience = in.readDouble();
        this.tutorExperience = in.readString();
        this.tutorHobbies = in.readString();
    }

    /**
     * Android finds this field by name when rebuilding a Person from a Parcel, and readParcelable
     * relies on it when a Person is nested in another Parcelable.
     */
    public static final Creator<Person> CREATOR = new Creator<Person>() {
        @Override
        public Person createFromParcel(Parcel source) {
            return new Person(source);
        }

        @Override
        public Person[] newArray(int size) {
            return new Person[size];
        }
    };

    /**
     * Maps each role to the exact string stored in educationalPreference; ERROR_CODE, with value
     * "-1", is the fallback returned for unmatched input.
     */
    public enum Preference {

        UNIVERSITY("UNIVERSITY"),
        SCHOOL("SCHOOL"),
        PARENT("PARENT"),
        TUTOR("TUTOR"),
        PROFESSIONAL("PROFESSIONAL"),
        ERROR_CODE("-1");

        private String pref;

        Preference(String pref) {
            this.pref = pref;
        }

        /**
         * Searches the constants in order, comparing stored values rather than names. "TUTOR"
         * returns TUTOR, while "tutor", null or any unknown string returns ERROR_CODE. A null
         * argument does not throw, because equals is called on the constant's value.
         */
        public static Preference getCodeWithValue(String pref) {
            for (Preference p : values())
                if (p.getValue().equals(pref))
                    return p;
            return ERROR_CODE;
        }

        public String getValue() {
            return pref;
        }

    }
}
