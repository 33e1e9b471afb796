/*
 * Wraps a student id, a rating and the linked Person, and carries all three across Parcels. The id
 * and rating are boxed so they can be absent, and the Person is nested as its own Parcelable.
 */
package com.caldetro.caldetro.api.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A student account: its id, the rating tutors gave it and the person behind it.
 */
public class Student implements Parcelable {

    private Long id;

    private Integer rating;

    private Person person;

    public Student() {
    }

    /**
     * Leaves rating null.
     */
    public Student(Long id, Person person) {
        this.id = id;
        this.person = person;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Integer getRating() {
        return rating;
    }

    public void setRating(Integer rating) {
        this.rating = rating;
    }

    public Person getPerson() {
        return person;
    }

    public void setPerson(Person person) {
        this.person = person;
    }

    /**
     * Delegates to the Person, so it throws NullPointerException when person is null, as it is
     * after the no-argument constructor.
     */
    public String getShortName() {
        return person.getShortName();
    }

    @Override
    public String toString() {
        // Includes the Person's own toString, so the output depends on how Person renders itself.
        return "Student{id=" + id + ", rating=" + rating + ", person=" + person + "}";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeValue keeps a null id or rating distinct from 0, and writeParcelable writes the
        // Person through its own writeToParcel. Student(Parcel) reads the three values in this
        // order.
        dest.writeValue(this.id);
        dest.writeValue(this.rating);
        dest.writeParcelable(this.person, flags);
    }

    protected Student(Parcel in) {
        this.id = (Long) in.readValue(Long.class.getClassLoader());
        this.rating = (Integer) in.readValue(Integer.class.getClassLoader());
        this.person = in.readParcelable(Person.class.getClassLoader());
    }

    public static final Creator<Student> CREATOR = new Creator<Student>() {
        @Override
        public Student createFromParcel(Parcel source) {
            return new Student(source);
        }

        @Override
        public Student[] newArray(int size) {
            return new Student[size];
        }
    };
}
