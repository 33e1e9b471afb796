/*
 * Groups recommended courses under a title and a color string, with a separate totalCount, and
 * parcels them. The write order is title, course list, color, totalCount. The protected
 * constructor mirrors it and rebuilds each item through RecommendedCourse.CREATOR.
 */
package com.caldetro.caldetro.api.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

 public class RecommendedCoursesList implements Parcelable {
    private String title;
    private List<RecommendedCourse> recommendedCourses;
    private String color;
     /**
      * Set apart from recommendedCourses, so it can differ from the list size; for example, a list
      * of 3 items can carry totalCount 12.
      */
     private int totalCount;

     public RecommendedCoursesList(String title, List<RecommendedCourse> recommendedCourses, String color, int totalCount) {
        this.title = title;
        this.recommendedCourses = recommendedCourses;
        this.color = color;
        this.totalCount = totalCount;
    }

    public String getColor() {
        return color;
    }

    public List<RecommendedCourse> getRecommendedCourses() {
        return recommendedCourses;
    }

    public String getTitle() {
        return title;
    }


    public int getTotalCount() {
        return totalCount;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public void setRecommendedCourses(List<RecommendedCourse> recommendedCourses) {
        this.recommendedCourses = recommendedCourses;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    @Override
    public String toString() {
        // Prints the title, the list through each RecommendedCourse's toString, and the color;
        // totalCount is not part of the output.
        return "RecommendedCoursesList{" +
                "title='" + title + '\'' +
                ", recommendedCourses=" + recommendedCourses +
                ", color='" + color + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.title);
        // Each element is written by RecommendedCourse.writeToParcel; a null list is written as a
        // count of -1 and is read back as null.
        dest.writeTypedList(this.recommendedCourses);
        dest.writeString(this.color);
        dest.writeInt(this.totalCount);
    }

    protected RecommendedCoursesList(Parcel in) {
        this.title = in.readString();
        // Returns a fresh ArrayList whose items are built by RecommendedCourse.CREATOR.
        this.recommendedCourses = in.createTypedArrayList(RecommendedCourse.CREATOR);
        this.color = in.readString();
        this.totalCount = in.readInt();
    }

    public static final Creator<RecommendedCoursesList> CREATOR = new Creator<RecommendedCoursesList>() {
        @Override
        public RecommendedCoursesList createFromParcel(Parcel source) {
            return new RecommendedCoursesList(source);
        }

        @Override
        public RecommendedCoursesList[] newArray(int size) {
            return new RecommendedCoursesList[size];
        }
    };
}
