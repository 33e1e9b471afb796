/*
 * Pairs one Category with a list of recommended courses so both can travel together as a single
 * Parcelable. The category is written as a nested Parcelable and the courses as a typed list, and
 * they are read back in that same order.
 */
package com.caldetro.caldetro.api.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class CategoryCourses implements Parcelable {
    public static final Creator<CategoryCourses> CREATOR = new Creator<CategoryCourses>() {
        @Override
        public CategoryCourses createFromParcel(Parcel in) {
            return new CategoryCourses(in);
        }

        @Override
        public CategoryCourses[] newArray(int size) {
            return new CategoryCourses[size];
        }
    };
    private Category category;
    private List<RecommendedCourse> courses;

    public CategoryCourses() {
    }

    public CategoryCourses(Category category, List<RecommendedCourse> courses) {
        this.category = category;
        this.courses = courses;
    }

    protected CategoryCourses(Parcel in) {
        // readParcelable needs Category's class loader to find the class name that writeParcelable
        // stored before the category's fields.
        category = in.readParcelable(Category.class.getClassLoader());
        courses = in.createTypedArrayList(RecommendedCourse.CREATOR);
    }

    public Category getCategory() {
        return category;
    }

    public void setCategory(Category category) {
        this.category = category;
    }

    public List<RecommendedCourse> getCourses() {
        return courses;
    }

    public void setCourses(List<RecommendedCourse> courses) {
        this.courses = courses;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes the category first and the courses second, in the order the Parcel constructor
        // reads them.
        dest.writeParcelable(category, flags);
        dest.writeTypedList(courses);
    }

    @Override
    public String toString() {
        // Category does not override toString, so the category part prints as the default class
        // name and hash code.
        return "CategoryCourses{" +
                "category=" + category +
                ", courses=" + courses +
                '}';
    }
}
