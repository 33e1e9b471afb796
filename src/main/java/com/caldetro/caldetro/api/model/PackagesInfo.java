/*
 * Wraps the list of packages returned by the API. Gson fills packages from the JSON key through
 * the no-argument constructor, and the class also round-trips the list through a Parcel.
 */
package com.caldetro.caldetro.api.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PackagesInfo implements Parcelable {
    @SerializedName("packages")
    public List<PackageInfo> packages;

    public PackagesInfo() {

    }

    public List<PackageInfo> getPackages() {
        return packages;
    }

    public void setPackages(List<PackageInfo> packages) {
        this.packages = packages;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeTypedList stores a null list as a length marker of -1, and createTypedArrayList
        // then rebuilds null rather than an empty list.
        dest.writeTypedList(packages);
    }

    protected PackagesInfo(Parcel in) {
        packages = in.createTypedArrayList(PackageInfo.CREATOR);
    }

    public static final Creator<PackagesInfo> CREATOR = new Creator<PackagesInfo>() {
        @Override
        public PackagesInfo createFromParcel(Parcel in) {
            return new PackagesInfo(in);
        }

        @Override
        public PackagesInfo[] newArray(int size) {
            return new PackagesInfo[size];
        }
    };
}
