/*
 * Models an academic major with an optional id, an English name and an Arabic name. It picks a
 * display name from the language override, orders majors by id, and can be passed through a
 * Parcel.
 */
package com.caldetro.caldetro.api.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.caldetro.caldetro.ui.MainActivity;

import java.util.Comparator;

/**
 * Acts as both Comparable and Comparator; compare uses only its two arguments and ignores the
 * instance it is called on.
 */
public class Major implements Parcelable, Comparable<Major>, Comparator<Major> {
    private Long id;
    private String name,majorNameAr;

    public Long getId() {
        return id;
    }

    public String getName() {
        // Falls back to the English name when the Arabic one is null or empty; languageOverride
        // must not be null.
        if (MainActivity.languageOverride.equals("ar")) {
            return majorNameAr == null || majorNameAr.equals("") ? name : majorNameAr;
        }
        return name;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Leaves id and majorNameAr null, so this major sorts before any major with an id and shows
     * the English name in every language.
     */
    public Major(String majorName){
        this.name = majorName;
    }

    public Major(Long id, String majorName, String majorNameAr){
        this.id = id;
        this.name = majorName;
        this.majorNameAr = majorNameAr;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A presence byte comes before the id so that a null Long can be written, since writeLong
        // needs a value; the constructor reads this byte first.
        if (this.id == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeLong(this.id);
        }
        dest.writeString(this.name);
        dest.writeString(this.majorNameAr);
    }

    protected Major(Parcel in) {
        if (in.readByte() == 0) {
            this.id = null;
        } else {
            this.id = in.readLong();
        }
        this.name = in.readString();
        this.majorNameAr = in.readString();
    }

    public static final Parcelable.Creator<Major> CREATOR = new Parcelable.Creator<Major>() {
        @Override
        public Major createFromParcel(Parcel source) {
            return new Major(source);
        }

        @Override
        public Major[] newArray(int size) {
            return new Major[size];
        }
    };

    @Override
    public int compare(Major o1, Major o2) {

        return o1.compareTo(o2);
    }

    @Override
    public int compareTo(Major o) {
        // Null ids sort first and two null ids compare as equal; ids null, 3, 1 sort as null, 1,
        // 3.
        if (getId() == null) {
            return o.getId() == null ? 0 : -1;
        }
        if (o.getId() == null) {
            return 1;
        }
        return getId().compareTo(o.getId());

    }
}
