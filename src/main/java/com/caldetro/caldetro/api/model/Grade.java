/*
 * Models one grade with an id and an English name plus an optional Arabic name. When the app
 * language override is Arabic, getGradeName chooses the name to show. The class can be passed
 * through a Parcel, with the fields in a fixed order.
 */
package com.caldetro.caldetro.api.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.caldetro.caldetro.ui.MainActivity;

public class Grade implements Parcelable {

    public int id;

    public String gradeName, gradeNameAr;

    /**
     * Leaves gradeNameAr null, so getGradeName shows gradeName in every language until
     * setGradeNameAr is called.
     */
    public Grade(int id, String gradeName){
        this.id = id;
        this.gradeName = gradeName;
    }

    public Grade(){

    }


    public String getGradeName(){
        // Falls back to the English name when the Arabic one is null or empty. languageOverride
        // must not be null here, because equals is called on it.
        if (MainActivity.languageOverride.equals("ar")) {
            return gradeNameAr == null || gradeNameAr.equals("") ? gradeName : gradeNameAr;
        }
        return gradeName;
    }


    public String getGradeNameAr() {
        return gradeNameAr;
    }

    public int getId() {
        return id;
    }

    public void setGradeName(String gradeName) {
        this.gradeName = gradeName;
    }

    public void setGradeNameAr(String gradeNameAr) {
        this.gradeNameAr = gradeNameAr;
    }

    public void setId(int id) {
        this.id = id;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The read order in Grade(Parcel) must match id, gradeName, gradeNameAr.
        dest.writeInt(this.id);
        dest.writeString(this.gradeName);
        dest.writeString(this.gradeNameAr);
    }

    protected Grade(Parcel in) {
        this.id = in.readInt();
        this.gradeName = in.readString();
        this.gradeNameAr = in.readString();
    }

    public static final Parcelable.Creator<Grade> CREATOR = new Parcelable.Creator<Grade>() {
        @Override
        public Grade createFromParcel(Parcel source) {
            return new Grade(source);
        }

        @Override
        public Grade[] newArray(int size) {
            return new Grade[size];
        }
    };
}
