/*
 * Holds a course category with English and Arabic names and subtitles, an icon URL and an optional
 * list of recommended courses. It passes between components as a Parcelable. The name and subtitle
 * getters choose the Arabic text when the app-wide language override is "ar" and fall back to
 * English when the Arabic text is missing. The Comparable and Comparator methods look only at
 * whether the ids are equal.
 */
package com.caldetro.caldetro.api.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.caldetro.caldetro.ui.MainActivity;

import java.util.Comparator;
import java.util.List;

public class Category implements Parcelable, Comparable<Category>, Comparator<Category> {
    public static final Creator<Category> CREATOR = new Creator<Category>() {
        @Override
        public Category createFromParcel(Parcel in) {
            return new Category(in);
        }

        @Override
        public Category[] newArray(int size) {
            return new Category[size];
        }
    };
    private Long id;
    private String name;
    private String iconUrl;
    private String subtitle;
    private String categoryNameAr;
    private String subtitleAr;
    /**
     * Neither constructor sets this. It is filled only through setCourses or when read back from a
     * Parcel.
     */
    private List<RecommendedCourse> courses;

    /**
     * Leaves id null, so compare or compareTo on such a category throws a NullPointerException
     * when it is the left-hand side.
     */
    public Category(String name) {
        this.name = name;
    }

    public Category(Long id, String name, String iconUrl, String subtitle, String categoryNameAr, String subtitleAr) {
        this.id = id;
        this.name = name;
        this.iconUrl = iconUrl;
        this.subtitle = subtitle;
        this.categoryNameAr = categoryNameAr;
        this.subtitleAr = subtitleAr;
    }

    protected Category(Parcel in) {
        // A presence byte comes before the id: 0 means null, and anything else means a long
        // follows. This mirrors writeToParcel.
        if (in.readByte() == 0) {
            id = null;
        } else {
            id = in.readLong();
        }
        name = in.readString();
        categoryNameAr = in.readString();
        iconUrl = in.readString();
        subtitle = in.readString();
        subtitleAr = in.readString();
        // When the list was null on write, writeTypedList stores -1 and this returns null rather
        // than an empty list.
        courses = in.createTypedArrayList(RecommendedCourse.CREATOR);
    }

    public String getCategoryNameAr() {
        return categoryNameAr;
    }

    public void setCategoryNameAr(String categoryNameAr) {
        this.categoryNameAr = categoryNameAr;
    }

    public List<RecommendedCourse> getCourses() {
        return courses;
    }

    public void setCourses(List<RecommendedCourse> courses) {
        this.courses = courses;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getName() {

        // Falls back to the English name when the Arabic one is null or "". For example, with the
        // override "ar" and categoryNameAr "", this returns name.
        if (MainActivity.languageOverride.equals("ar")) {
            if (this.categoryNameAr != null && !this.categoryNameAr.equals("")) {
                return this.categoryNameAr;
            } else {
                return this.name;
            }
        } else {
            return this.name;
        }

    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSubtitle() {

        if (MainActivity.languageOverride.equals("ar")) {
            // Uses the same fallback rule as getName, applied to the subtitle pair.
            if (this.subtitleAr != null && !this.subtitleAr.equals("")) {
                return this.subtitleAr;
            } else {
                return this.subtitle;
            }
        } else {
            return this.subtitle;
        }

    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public String getSubtitleAr() {
        return subtitleAr;
    }

    public void setSubtitleAr(String subtitleAr) {
        this.subtitleAr = subtitleAr;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (id == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeLong(id);
        }

        // This string order (name, categoryNameAr, iconUrl, subtitle, subtitleAr) must match the
        // Parcel constructor.
        dest.writeString(name);
        dest.writeString(categoryNameAr);
        dest.writeString(iconUrl);
        dest.writeString(subtitle);
        dest.writeString(subtitleAr);
        dest.writeTypedList(courses);
    }

    @Override
    public int compare(Category o1, Category o2) {
        // Returns 0 for equal ids and -1 otherwise, whatever the argument order. It therefore
        // never returns a positive value and reports only equality, not an ordering.
        if (o1.getId().equals(o2.getId())) {
            return 0;
        }
        return -1;
    }

    @Override
    public int compareTo(Category o) {
        if (getId().equals(o.getId())) {
            return 0;
        }
        return -1;
    }
}
