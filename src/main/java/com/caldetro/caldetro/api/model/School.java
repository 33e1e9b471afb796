/*
 * Describes a school with an id, names in a default and an Arabic form, country and city, an image
 * URL and an integer commission, and can be sent between Android components as a Parcelable. The
 * name getters pick the Arabic or default form from MainActivity.languageOverride at each call, so
 * the same object shows different text when that setting changes. Helper turns a list of schools
 * into a list of those display names.
 */
package com.caldetro.caldetro.api.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.caldetro.caldetro.ui.MainActivity;

import java.util.ArrayList;
import java.util.List;

public class School implements Parcelable {
    public int id;
    public String schoolName;
    public String schoolNameAR;
    public String schoolShortName;
    public String schoolShortNameAr;
    public String isoCountryCode;
    public String schoolImageUrl;
    public int commission;
    public String countryName;
    public String cityName;

    /**
     * Only the name is set; id and commission stay 0 and every other field stays null.
     */
    public School(String schoolName) {
        this.schoolName = schoolName;
    }

    public School(String schoolName, int id) {
        this.schoolName = schoolName;
        this.id = id;
    }

    /**
     * The default name comes second but its Arabic form schoolNameAr comes ninth, just before the
     * Arabic short name; because all of these are strings, mixing up the positions swaps names
     * without any error.
     */
    public School(int id, String schoolName, String schoolShortName, String isoCountryCode, String schoolImageUrl, int commission, String countryName, String cityName, String schoolNameAr, String schoolShortNameAr) {
        this.id = id;
        this.schoolName = schoolName;
        this.schoolNameAR = schoolNameAr;
        this.schoolShortName = schoolShortName;
        this.schoolShortNameAr = schoolShortNameAr;
        this.isoCountryCode = isoCountryCode;
        this.schoolImageUrl = schoolImageUrl;
        this.commission = commission;
        this.countryName = countryName;
        this.cityName = cityName;
    }

    public String getCityName() {
        return cityName;
    }

    public int getCommission() {
        return commission;
    }

    public String getCountryName() {
        return countryName;
    }

    public int getId() {
        return id;
    }

    public String getIsoCountryCode() {
        return isoCountryCode;
    }

    public String getSchoolImageUrl() {
        return schoolImageUrl;
    }

    public String getSchoolName() {
        // Returns the Arabic name only when the override is "ar" and schoolNameAR is neither null
        // nor empty; for example, with the override "ar" and schoolNameAR "", the default
        // schoolName is returned.
        if(MainActivity.languageOverride.equals("ar")){
            if(schoolNameAR!=null && !schoolNameAR.equals(""))
                return schoolNameAR;
            else return schoolName;
        }else return  schoolName;
    }

    public String getSchoolNameAR() {
        return schoolNameAR;
    }

    public String getSchoolShortName() {
        // Same fallback as getSchoolName, applied to the short names: the Arabic short form when
        // the override is "ar" and that form is non-empty, otherwise schoolShortName.
        if(MainActivity.languageOverride.equals("ar")){
            if(schoolShortNameAr!=null && !schoolShortNameAr.equals(""))
                return schoolShortNameAr;
            else return schoolShortName;
        }else return  schoolShortName;

    }

    public String getSchoolShortNameAr() {
        return schoolShortNameAr;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public void setCommission(int commission) {
        this.commission = commission;
    }

    public void setCountryName(String countryName) {
        this.countryName = countryName;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setIsoCountryCode(String isoCountryCode) {
        this.isoCountryCode = isoCountryCode;
    }

    public void setSchoolImageUrl(String schoolImageUrl) {
        this.schoolImageUrl = schoolImageUrl;
    }

    public void setSchoolName(String schoolName) {
        this.schoolName = schoolName;
    }

    public void setSchoolNameAR(String schoolNameAR) {
        this.schoolNameAR = schoolNameAR;
    }

    public void setSchoolShortName(String schoolShortName) {
        this.schoolShortName = schoolShortName;
    }

    public void setSchoolShortNameAr(String schoolShortNameAr) {
        this.schoolShortNameAr = schoolShortNameAr;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order here must match the read order in the Parcel constructor; the two ints, id
        // and commission, sit at the first and eighth positions.
        dest.writeInt(this.id);
        dest.writeString(this.schoolName);
        dest.writeString(this.schoolNameAR);
        dest.writeString(this.schoolShortName);
        dest.writeString(this.schoolShortNameAr);
        dest.writeString(this.isoCountryCode);
        dest.writeString(this.schoolImageUrl);
        dest.writeInt(this.commission);
        dest.writeString(this.countryName);
        dest.writeString(this.cityName);
    }

    /**
     * Rebuilds every field, including the raw Arabic names, so the copy picks its display language
     * the same way as the original.
     */
    protected School(Parcel in) {
        this.id = in.readInt();
        this.schoolName = in.readString();
        this.schoolNameAR = in.readString();
        this.schoolShortName = in.readString();
        this.schoolShortNameAr = in.readString();
        this.isoCountryCode = in.readString();
        this.schoolImageUrl = in.readString();
        this.commission = in.readInt();
        this.countryName = in.readString();
        this.cityName = in.readString();
    }

    public static final Creator<School> CREATOR = new Creator<School>() {
        @Override
        public School createFromParcel(Parcel source) {
            return new School(source);
        }

        @Override
        public School[] newArray(int size) {
            return new School[size];
        }
    };

    public static class Helper {
        /**
         * Returns a new list with one name per school in input order, using getSchoolName so the
         * names follow the language override; an empty input gives an empty list.
         */
        public static List<String> schoolsToStringList(List<School> schools) {
            List<String> names = new ArrayList<>();

            for(School school : schools) {
                names.add(school.getSchoolName());
            }

            return names;
        }
    }
}
