/*
 * Bundles a renewed student package with the chat it belongs to into one Parcelable, so the pair
 * can cross Android component boundaries in a single Parcel. writeToParcel and the Parcel
 * constructor are a matched pair: each field is written and read as a nested Parcelable in the
 * same order. CREATOR is what Android uses to rebuild the object.
 */
package com.caldetro.caldetro.api.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.caldetro.caldetro.instant_messaging.model.ChatInfo;

public class PackagePurchased implements Parcelable {

    private StudentRenewPackage studentRenewPackage;
    private ChatInfo chatInfo;
    /**
     * Android looks up this static CREATOR field by name when unparceling, so readParcelable of
     * this class depends on it.
     */
    public static final Creator<PackagePurchased> CREATOR = new Creator<PackagePurchased>() {
        @Override
        public PackagePurchased createFromParcel(Parcel in) {
            return new PackagePurchased(in);
        }

        @Override
        public PackagePurchased[] newArray(int size) {
            return new PackagePurchased[size];
        }
    };

    public PackagePurchased(ChatInfo chatInfo, StudentRenewPackage studentRenewPackage) {
        this.chatInfo = chatInfo;
        this.studentRenewPackage = studentRenewPackage;
    }

    public ChatInfo getChatInfo() {
        return chatInfo;
    }

    public StudentRenewPackage getStudentRenewPackage() {
        return studentRenewPackage;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public void setChatInfo(ChatInfo chatInfo) {
        this.chatInfo = chatInfo;
    }

    public void setStudentRenewPackage(StudentRenewPackage studentRenewPackage) {
        this.studentRenewPackage = studentRenewPackage;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Either field may be null; writeParcelable records a null marker, and the matching read
        // returns null.
        dest.writeParcelable(studentRenewPackage, flags);
        dest.writeParcelable(chatInfo, flags);
    }

    public PackagePurchased(Parcel parcel) {
        // Read in the same order as writeToParcel writes
        studentRenewPackage = parcel.readParcelable(StudentRenewPackage.class.getClassLoader());
        chatInfo = parcel.readParcelable(ChatInfo.class.getClassLoader());
    }
}
