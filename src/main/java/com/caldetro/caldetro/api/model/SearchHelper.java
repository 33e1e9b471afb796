/*
 * Holds the filter choices for a search: a date range, a time of day, a budget range, a group
 * flag, a category and an optional course, and passes them between Android components as a
 * Parcelable. The no-argument constructor sets the widest filter and the setters narrow it. Enum
 * fields travel through the parcel as their ordinal, with -1 standing for null.
 */
package com.caldetro.caldetro.api.model;

import android.os.Parcel;
import android.os.Parcelable;

public class SearchHelper implements Parcelable {
    private DATE date;
    private TIME time;
    private int minBudget;
    private int maxBudget;
    private int minStartBudget;
    private int minMaxBudget;


    /**
     * Each constant keeps its own name as type and an English label as date; for example
     * THIS_MONTH gives type "THIS_MONTH" and label "This month".
     */
    public enum DATE {
        THIS_WEEK("THIS_WEEK", "This week"),
        THIS_MONTH("THIS_MONTH", "This month"),
        ANY_DATE("ANY_DATE", "Any date");

        String type;
        String date;

        DATE(String type, String date) {
            this.type = type;
            this.date = date;
        }

        public String getDate() {
            return date;
        }

        public String getType() {
            return type;
        }
    }

    /**
     * Same shape as DATE: type equals the constant name and time is a lower-case label.
     */
    public enum TIME {
        MORNING("MORNING", "morning"),
        AFTERNOON("AFTERNOON", "afternoon"),
        EVENING("EVENING", "evening"),
        ANY_TIME("ANY_TIME", "any time");

        String type;
        String time;


        TIME(String type, String time) {
            this.type = type;
            this.time = time;
        }

        public String getTime() {
            return time;
        }

        public String getType() {
            return type;
        }
    }

    /**
     * Carries a single string, equal to the constant name.
     */
    public enum CATEGORY {
        UNIVERSITY("UNIVERSITY"),
        SCHOOL("SCHOOL"),
        PREP_TEST("PREP_TEST"),
        ALL("ALL");

        String category;

        CATEGORY(String category) {
            this.category = category;
        }

        public String getCategory() {
            return category;
        }
    }

    private boolean group;
    private CATEGORY category;
    private Course course;


    /**
     * Bounds of the default budget range set by the no-argument constructor.
     */
    public static final int MIN_BUDGET = 20;
    public static final int MAX_BUDGET = 100;


    /**
     * Starts with no restriction: any date, any time, budget 20 to 100, not a group search and
     * category ALL; course stays null until setCourse is called.
     */
    public SearchHelper() {
        this.date = DATE.ANY_DATE;
        this.time = TIME.ANY_TIME;
        this.minBudget = MIN_BUDGET;
        this.maxBudget = MAX_BUDGET;
        this.group = false;
        this.category = CATEGORY.ALL;
    }

    public CATEGORY getCategory() {
        return category;
    }

    public Course getCourse() {
        return course;
    }

    public DATE getDate() {
        return date;
    }

    public int getMaxBudget() {
        return maxBudget;
    }

    public int getMinBudget() {
        return minBudget;
    }

    public TIME getTime() {
        return time;
    }

    public boolean isGroup() {
        return group;
    }

    public void setCategory(CATEGORY category) {
        this.category = category;
    }

    public void setCourse(Course course) {
        this.course = course;
    }

    public void setDate(DATE date) {
        this.date = date;
    }

    public void setGroup(boolean group) {
        this.group = group;
    }

    public void setMaxBudget(int maxBudget) {
        this.maxBudget = maxBudget;
    }

    public void setMinBudget(int minBudget) {
        this.minBudget = minBudget;
    }

    public void setTime(TIME time) {
        this.time = time;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Enums are stored as ordinals, so reordering the constants in DATE, TIME or CATEGORY
        // changes what a stored number means; for example ANY_DATE is written as 2.
        dest.writeInt(this.date == null ? -1 : this.date.ordinal());
        dest.writeInt(this.time == null ? -1 : this.time.ordinal());
        dest.writeInt(this.category == null ? -1 : this.category.ordinal());
        dest.writeInt(this.minBudget);
        dest.writeInt(this.maxBudget);
        dest.writeInt(this.minStartBudget);
        dest.writeInt(this.minMaxBudget);
        dest.writeByte(this.group ? (byte) 1 : (byte) 0);
        // The course goes last, passing on the same flags, and the Parcel constructor reads it
        // last with Course's class loader.
        dest.writeParcelable(this.course, flags);
    }

    protected SearchHelper(Parcel in) {
        int tmpDate = in.readInt();
        // -1 restores null; any other value indexes values(), so a number outside the enum's range
        // would throw.
        this.date = tmpDate == -1 ? null : DATE.values()[tmpDate];
        int tmpTime = in.readInt();
        this.time = tmpTime == -1 ? null : TIME.values()[tmpTime];
        int tmpCategory = in.readInt();
        this.category = tmpCategory == -1 ? null : CATEGORY.values()[tmpCategory];
        this.minBudget = in.readInt();
        this.maxBudget = in.readInt();
        this.minStartBudget = in.readInt();
        this.minMaxBudget = in.readInt();
        // Any nonzero byte means true, matching the 1 or 0 written for group.
        this.group = in.readByte() != 0;
        this.course = in.readParcelable(Course.class.getClassLoader());
    }

    public static final Creator<SearchHelper> CREATOR = new Creator<SearchHelper>() {
        @Override
        public SearchHelper createFromParcel(Parcel source) {
            return new SearchHelper(source);
        }

        @Override
        public SearchHelper[] newArray(int size) {
            return new SearchHelper[size];
        }
    };
}
