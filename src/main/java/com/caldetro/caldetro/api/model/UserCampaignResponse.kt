/*
 * Groups user campaigns into four lists, filled by Gson from JSON whose keys come from the
 * SerializedName annotations, and passes the whole result through an Android Parcel. Each list is
 * encoded as a presence flag, then a count, then each UserCampaign's own writeToParcel output in
 * sequence. The private constructor reads the four lists back in the same order using
 * UserCampaign.CREATOR.
 */
package com.caldetro.caldetro.api.model

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import java.util.ArrayList

data class UserCampaignResponse(
    @SerializedName("ANNOUNCEMENT_HOME")
    val announcementHome: ArrayList<UserCampaign>?,
    @SerializedName("UPSELLING")
    val upSelling: ArrayList<UserCampaign>?,
    @SerializedName("CROSS_SELLING")
    val crossSelling: ArrayList<UserCampaign>?,
    @SerializedName("FEEDBACK")
    val feedback: ArrayList<UserCampaign>?
) : Parcelable {
    // Each list is preceded by a presence flag (1 = present, 0 = null) and its size
    private constructor(source: Parcel) : this(
        if (source.readInt() != 0) {
            val size = source.readInt()
            // The ArrayList is presized to the count, and repeat calls createFromParcel once per
            // element. Each call moves the Parcel past one full UserCampaign, so the next list's
            // flag is read only after every element has been read.
            ArrayList<UserCampaign>(size).apply { repeat(size) { add(UserCampaign.CREATOR.createFromParcel(source)) } }
        } else null,
        if (source.readInt() != 0) {
            val size = source.readInt()
            ArrayList<UserCampaign>(size).apply { repeat(size) { add(UserCampaign.CREATOR.createFromParcel(source)) } }
        } else null,
        if (source.readInt() != 0) {
            val size = source.readInt()
            ArrayList<UserCampaign>(size).apply { repeat(size) { add(UserCampaign.CREATOR.createFromParcel(source)) } }
        } else null,
        if (source.readInt() != 0) {
            val size = source.readInt()
            ArrayList<UserCampaign>(size).apply { repeat(size) { add(UserCampaign.CREATOR.createFromParcel(source)) } }
        } else null
    )

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        // Example: two announcement entries write 1, then 2, then both campaigns. An empty list
        // writes 1, 0 and reads back as an empty list, unlike null, which writes only 0.
        if (announcementHome != null) {
            writeInt(1)
            writeInt(announcementHome.size)
            announcementHome.forEach { it.writeToParcel(this, 0) }
        } else {
            writeInt(0)
        }
        if (upSelling != null) {
            writeInt(1)
            writeInt(upSelling.size)
            upSelling.forEach { it.writeToParcel(this, 0) }
        } else {
            writeInt(0)
        }
        if (crossSelling != null) {
            writeInt(1)
            writeInt(crossSelling.size)
            crossSelling.forEach { it.writeToParcel(this, 0) }
        } else {
            writeInt(0)
        }
        if (feedback != null) {
            writeInt(1)
            writeInt(feedback.size)
            feedback.forEach { it.writeToParcel(this, 0) }
        } else {
            writeInt(0)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<UserCampaignResponse> = object : Parcelable.Creator<UserCampaignResponse> {
            override fun createFromParcel(source: Parcel): UserCampaignResponse = UserCampaignResponse(source)
            override fun newArray(size: Int): Array<UserCampaignResponse?> = arrayOfNulls(size)
        }
    }
}
