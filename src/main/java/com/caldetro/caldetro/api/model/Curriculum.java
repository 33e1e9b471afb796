/*
 * Pairs a curriculum id with its display name and passes it between components as a Parcelable.
 * The nested Helper turns lists of curricula or grades into plain name lists for pickers.
 */
package com.caldetro.caldetro.api.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * A school curriculum (its grades are fetched by id).
 */
public class Curriculum implements Parcelable {

    private int id;

    private String name;

    public Curriculum(int id, String name) {
        this.id = id;
        this.name = name;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Returns only the name, which may be null, so adapters that render each item through toString
     * show the name directly.
     */
    @Override
    public String toString() {
        return name;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes the id, then the name; Curriculum(Parcel) reads them back in this order.
        dest.writeInt(this.id);
        dest.writeString(this.name);
    }

    protected Curriculum(Parcel in) {
        this.id = in.readInt();
        this.name = in.readString();
    }

    public static final Creator<Curriculum> CREATOR = new Creator<Curriculum>() {
        @Override
        public Curriculum createFromParcel(Parcel source) {
            return new Curriculum(source);
        }

        @Override
        public Curriculum[] newArray(int size) {
            return new Curriculum[size];
        }
    };

    /**
     * Names for the list pickers, in the order of the given lists.
     */
    public static class Helper {

        /**
         * Builds a new list with one name per curriculum, keeping input order and any null names.
         * An empty input yields an empty list, and a null list throws NullPointerException in the
         * loop.
         */
        public static List<String> curriculaToStringList(List<Curriculum> curricula) {
            List<String> names = new ArrayList<>();
            for (Curriculum curriculum : curricula) {
                names.add(curriculum.getName());
            }
            return names;
        }

        /**
         * Same mapping for grades, using getGradeName on each one.
         */
        public static List<String> gradeToStringList(List<Grade> grades) {
            List<String> names = new ArrayList<>();
            for (Grade grade : grades) {
                names.add(grade.getGradeName());
            }
            return names;
        }
    }
}
