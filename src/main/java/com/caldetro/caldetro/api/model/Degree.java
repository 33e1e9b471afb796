/*
 * Represents a degree with an optional id and with English and Arabic names. The name shown is
 * chosen by the app-wide MainActivity.languageOverride setting. The class is Parcelable, and its
 * Comparable and Comparator methods only test whether two ids are equal.
 */
package com.caldetro.caldetro.api.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.caldetro.caldetro.ui.MainActivity;

import java.util.Comparator;

public class Degree implements Parcelable, Comparable<Degree>, Comparator<Degree> {
    private Long id;
    private String name;
    private String nameAr;

    /**
     * Leaves id and nameAr null, so getName returns name even in Arabic mode.
     */
    public Degree(String name) {
        this.name = name;
    }

    public Degree(Long id, String name, String nameAr) {
        this.id = id;
        this.name = name;
        this.nameAr = nameAr;
    }

    public Long getId() {
        return id;
    }

    /**
     * Returns nameAr when the override is "ar" and nameAr is neither null nor empty. In every
     * other case, including Arabic with no Arabic name, it returns name.
     */
    public String getName() {
        if(MainActivity.languageOverride.equals("ar")) {
            if(nameAr != null && !nameAr.equals("")) {
                return nameAr;
            } else {
                return name;
            }
        } else {
            return name;
        }
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The 0/1 marker byte lets a null id be written and restored. The write order (id, name,
     * nameAr) must match Degree(Parcel).
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (id == null) {
            dest.writeByte((byte) 0x00);
        } else {
            dest.writeByte((byte) 0x01);
            dest.writeLong(id);
        }
        dest.writeString(this.name);
        dest.writeString(this.nameAr);
    }

    protected Degree(Parcel in) {
        if (in.readByte() == 0x00) {
            id = null;
        } else {
            id = in.readLong();
        }
        this.name = in.readString();
        this.nameAr = in.readString();
    }

    public static final Parcelable.Creator<Degree> CREATOR = new Parcelable.Creator<Degree>() {
        @Override
        public Degree createFromParcel(Parcel source) {
            return new Degree(source);
        }

        @Override
        public Degree[] newArray(int size) {
            return new Degree[size];
        }
    };


    /**
     * Returns 0 when the two ids are equal and -1 otherwise. o1 must have a non-null id, since
     * equals is called on it; a null id on o2 simply gives -1.
     */
    @Override
    public int compare(Degree o1, Degree o2) {
        if(o1.getId().equals(o2.getId())) {
            return 0;
        } else {
            return -1;
        }
    }

    /**
     * Uses the same rule as compare, with this degree as the first operand, so this degree's id
     * must not be null.
     */
    @Override
    public int compareTo(Degree degree) {
        if(this.getId().equals(degree.getId())) {
            return 0;
        } else {
            return -1;
        }
    }
}
