/*
 * Describes a university with English and Arabic names and short names, an image URL, a country
 * code and a country name, and moves it through an Android Parcel. getUniversityName and
 * getUniversityShortName choose a language from the static MainActivity.languageOverride and fall
 * back to English when the Arabic text is null or empty. The ...Ar getters return the stored
 * Arabic values unchanged. Helper builds a name list through the language-aware getter, so its
 * output depends on the language setting at call time.
 */
package com.caldetro.caldetro.api.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.caldetro.caldetro.ui.MainActivity;

import java.util.ArrayList;
import java.util.List;

public class University implements Parcelable {
    private Long id;

    private String universityName;

    private String universityNameAr;

    private String universityShortName;

    private String universityShortNameAr;

    private String universityImageUrl;

    private String isoCountryCode;

    private String countryName;

    public University() {
    }

    /**
     * Sets only the English name; every other field stays null, including the short names and the
     * id.
     */
    public University(String universityName) {
        this.universityName = universityName;
    }

    protected University(Parcel in) {
        // A zero byte marks a null id, with no long following; this mirrors the flag written in
        // writeToParcel.
        if (in.readByte() == 0) {
            id = null;
        } else {
            id = in.readLong();
        }
        universityName = in.readString();
        universityNameAr = in.readString();
        universityShortName = in.readString();
        universityShortNameAr = in.readString();
        universityImageUrl = in.readString();
        isoCountryCode = in.readString();
        countryName = in.readString();
    }

    public static final Creator<University> CREATOR = new Creator<University>() {
        @Override
        public University createFromParcel(Parcel in) {
            return new University(in);
        }

        @Override
        public University[] newArray(int size) {
            return new University[size];
        }
    };

    public String getCountryName() {
        return countryName;
    }

    public Long getId() {
        return id;
    }

    public String getIsoCountryCode() {
        return isoCountryCode;
    }

    public String getUniversityImageUrl() {
        return universityImageUrl;
    }

    /**
     * returns the university name in current active language
     */
    public String getUniversityName() {
        // languageOverride must not be null, or equals throws; any value other than "ar" returns
        // English. Example: with an override of "ar" and universityNameAr set to "", the English
        // universityName is returned.
        if (MainActivity.languageOverride.equals("ar")) {
            if (universityNameAr == null || universityNameAr.equals("")) {
                // chosen ar but backend returned empty ar we go with english
                return universityName;
            }
            return universityNameAr;
        }
        return universityName;
    }

    public String getUniversityNameAr() {
        return universityNameAr;
    }

    /**
     * returns the university short name in current active language
     */
    public String getUniversityShortName() {
        // The same fallback as getUniversityName: with an override of "ar" and a null Arabic short
        // name, the English short name is returned, and that can itself be null.
        if (MainActivity.languageOverride.equals("ar")) {
            if (universityShortNameAr == null || universityShortNameAr.equals("")) {
                return universityShortName;
            }
            return universityShortNameAr;
        }
        return universityShortName;
    }

    public String getUniversityShortNameAr() {
        return universityShortNameAr;
    }

    public void setCountryName(String countryName) {
        this.countryName = countryName;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setIsoCountryCode(String isoCountryCode) {
        this.isoCountryCode = isoCountryCode;
    }

    public void setUniversityImageUrl(String universityImageUrl) {
        this.universityImageUrl = universityImageUrl;
    }

    public void setUniversityName(String universityName) {
        this.universityName = universityName;
    }

    public void setUniversityNameAr(String universityNameAr) {
        this.universityNameAr = universityNameAr;
    }

    public void setUniversityShortName(String universityShortName) {
        this.universityShortName = universityShortName;
    }

    public void setUniversityShortNameAr(String universityShortNameAr) {
        this.universityShortNameAr = universityShortNameAr;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A flag byte precedes the long because a null Long cannot be written with writeLong.
        if (id == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeLong(id);
        }
        // The strings are written in the order the Parcel constructor reads them.
        dest.writeString(universityName);
        dest.writeString(universityNameAr);
        dest.writeString(universityShortName);
        dest.writeString(universityShortNameAr);
        dest.writeString(universityImageUrl);
        dest.writeString(isoCountryCode);
        dest.writeString(countryName);
    }

    /**
     * Static nested helper with no state of its own.
     */
    public static class Helper {
        /**
         * @return List<String> converts university list to a list containing the universities names
         */
        public static List<String> universitiesToStringList(List<University> universities) {
            // Produces one name per university, in input order. An empty input gives an empty
            // list, and a null list or a null element throws.
            List<String> universitiesName = new ArrayList<>();
            for (University univ : universities) {
                universitiesName.add(univ.getUniversityName());
            }
            return universitiesName;
        }
    }
}
