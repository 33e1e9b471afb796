/*
 * Holds one person's profile (names, contact details, education, chat settings and tutor extras)
 * in mutable fields behind getters and setters, and moves it between Android components as a
 * Parcelable. writeToParcel and the Parcel constructor work as a pair: a Parcel carries no field
 * names, so both must handle the same fields in the same order. CREATOR hands that constructor to
 * the framework. The tutor years value is the one boxed field, so it travels with a presence byte
 * that keeps null apart from zero.
 */
package com.caldetro.caldetro.api.model;

import android.os.Parcel;
import android.os.Parcelable;

public class PersonInfoModel implements Parcelable {
    private String firstName;
    private String lastName;
    private String major;
    private String aboutMe;
    private String preferredLocation;
    private String email;
    private String phoneNumber;
    private String dateOfBirth;
    private String gender;
    private String attendedUniversity;
    private String educationStartDate;
    private String educationCompletionDate;
    private String degree;
    private boolean chatEnabled;
    private int chatId;

    private String educationalPreference;
    private String curriculum;
    private String grade;
    private String mofNumber;
    private String attendedSchool;

    // Tutor
    private Double tutorYearsOfExperience;
    private String tutorExperience;
    private String tutorHobbies;

    /**
     * Leaves every String null, chatEnabled false, chatId 0 and tutorYearsOfExperience null until
     * the setters fill them.
     */
    public PersonInfoModel() {

    }

    public String getAboutMe() {
        return aboutMe;
    }

    public String getAttendedSchool() {
        return attendedSchool;
    }

    public String getAttendedUniversity() {
        return attendedUniversity;
    }

    public int getChatId() {
        return chatId;
    }

    public String getCurriculum() {
        return curriculum;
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

    public String getEducationalPreference() {
        return educationalPreference;
    }

    public String getEmail() {
        return email;
    }

    /**
     * Returns tutorExperience; this getter and setHobbies/getHobbies drop the tutor prefix that
     * their fields carry.
     */
    public String getExperience() {
        return tutorExperience;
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

    public String getHobbies() {
        return tutorHobbies;
    }

    public String getLastName() {
        return lastName;
    }

    public String getMajor() {
        return major;
    }

    public String getMofNumber() {
        return mofNumber;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public String getPreferredLocation() {
        return preferredLocation;
    }

    /**
     * Returns a primitive double by unboxing tutorYearsOfExperience. While that field is null, the
     * call throws NullPointerException. The field is null on a fresh instance and after a parcel
     * read whose flag byte was 0. setYearsOfExperience is the only shown way to give it a value.
     */
    public double getYearsOfExperience() {
        return tutorYearsOfExperience;
    }

    public boolean isChatEnabled() {
        return chatEnabled;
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

    public void setChatEnabled(boolean chatEnabled) {
        this.chatEnabled = chatEnabled;
    }

    public void setChatId(int chatId) {
        this.chatId = chatId;
    }

    public void setCurriculum(String curriculum) {
        this.curriculum = curriculum;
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

    public void setEducationalPreference(String educationalPreference) {
        this.educationalPreference = educationalPreference;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setExperience(String tutorExperience) {
        this.tutorExperience = tutorExperience;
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

    public void setHobbies(String tutorHobbies) {
        this.tutorHobbies = tutorHobbies;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public void setMajor(String major) {
        this.major = major;
    }

    public void setMofNumber(String mofNumber) {
        this.mofNumber = mofNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public void setPreferredLocation(String preferredLocation) {
        this.preferredLocation = preferredLocation;
    }

    /**
     * The primitive argument is boxed into the Double field, so after this call the field is
     * non-null for this instance.
     */
    public void setYearsOfExperience(double yearsOfExperience) {
        this.tutorYearsOfExperience = yearsOfExperience;
    }

    @Override
    public String toString() {
        // Lists the fields in declaration order; tutorYearsOfExperience is printed inside quotes
        // and reads null when unset.
        return "PersonInfoModel{" +
                "firstName='" + firstName + '\'' +
                ", lastName='" + lastName + '\'' +
                ", major='" + major + '\'' +
                ", aboutMe='" + aboutMe + '\'' +
                ", preferredLocation='" + preferredLocation + '\'' +
                ", email='" + email + '\'' +
                ", phoneNumber='" + phoneNumber + '\'' +
                ", dateOfBirth='" + dateOfBirth + '\'' +
                ", gender='" + gender + '\'' +
                ", attendedUniversity='" + attendedUniversity + '\'' +
                ", educationStartDate='" + educationStartDate + '\'' +
                ", educationCompletionDate='" + educationCompletionDate + '\'' +
                ", degree='" + degree + '\'' +
                ", chatEnabled=" + chatEnabled +
                ", chatId=" + chatId +
                ", educationalPreference='" + educationalPreference + '\'' +
                ", curriculum='" + curriculum + '\'' +
                ", grade='" + grade + '\'' +
                ", mofNumber='" + mofNumber + '\'' +
                ", attendedSchool='" + attendedSchool + '\'' +
                ", tutorYearsOfExperience='" + tutorYearsOfExperience + '\'' +
                ", tutorEexperience='" + tutorExperience + '\'' +
                ", tutorhobbies='" + tutorHobbies + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        // 0 means no field holds a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order is the wire format: strings from firstName through degree, then
        // chatEnabled, chatId, the five student fields, tutorHobbies, the years block and finally
        // tutorExperience. Adding or moving a field means changing PersonInfoModel(Parcel) at the
        // same position.
        dest.writeString(this.firstName);
        dest.writeString(this.lastName);
        dest.writeString(this.major);
        dest.writeString(this.aboutMe);
        dest.writeString(this.preferredLocation);
        dest.writeString(this.email);
        dest.writeString(this.phoneNumber);
        dest.writeString(this.dateOfBirth);
        dest.writeString(this.gender);
        dest.writeString(this.attendedUniversity);
        dest.writeString(this.educationStartDate);
        dest.writeString(this.educationCompletionDate);
        dest.writeString(this.degree);
        // A boolean is stored as byte 1 or 0, and the reader turns it back with != 0.
        dest.writeByte(this.chatEnabled ? (byte) 1 : (byte) 0);
        dest.writeInt(this.chatId);
        dest.writeString(this.educationalPreference);
        dest.writeString(this.curriculum);
        dest.writeString(this.grade);
        dest.writeString(this.mofNumber);
        dest.writeString(this.attendedSchool);
        // tutorHobbies goes before the years block and tutorExperience after it, unlike their
        // declaration order; the reader mirrors this.
        dest.writeString(this.tutorHobbies);
        // presence flag, read back by the Parcel constructor
        if (tutorYearsOfExperience == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeDouble(this.tutorYearsOfExperience);
        }
        dest.writeString(this.tutorExperience);

    }

    /**
     * Rebuilds an instance by reading fields in exactly the order writeToParcel wrote them. Any
     * mismatch shifts every later read onto the wrong bytes.
     */
    public PersonInfoModel(Parcel in) {
        this.firstName = in.readString();
        this.lastName = in.readString();
        this.major = in.readString();
        this.aboutMe = in.readString();
        this.preferredLocation = in.readString();
        this.email = in.readString();
        this.phoneNumber = in.readString();
        this.dateOfBirth = in.readString();
        this.gender = in.readString();
        this.attendedUniversity = in.readString();
        this.educationStartDate = in.readString();
        this.educationCompletionDate = in.readString();
        this.degree = in.readString();
        this.chatEnabled = in.readByte() != 0;
        this.chatId = in.readInt();
        this.educationalPreference = in.readString();
        this.curriculum = in.readString();
        this.grade = in.readString();
        this.mofNumber = in.readString();
        this.attendedSchool = in.readString();
        this.tutorHobbies = in.readString();

        // Reads the presence byte first and consumes a double only when it is nonzero, so
        // tutorExperience is read from the right position.
        if (in.readByte() == 0) {
            tutorYearsOfExperience = null;
        } else {
            tutorYearsOfExperience = in.readDouble();
        }
        this.tutorExperience = in.readString();
    }

    /**
     * Lets the framework rebuild instances from a Parcel; newArray returns an array of the
     * requested size with all slots null.
     */
    public static final Creator<PersonInfoModel> CREATOR = new Creator<PersonInfoModel>() {
        @Override
        public PersonInfoModel createFromParcel(Parcel source) {
            return new PersonInfoModel(source);
        }

        @Override
        public PersonInfoModel[] newArray(int size) {
            return new PersonInfoModel[size];
        }
    };




}
