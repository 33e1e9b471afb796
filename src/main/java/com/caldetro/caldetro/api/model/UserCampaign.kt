/*
 * Holds one campaign entry with a type code, a nested Campaign, a list of course ids and several
 * optional ids, and serializes it to an Android Parcel. writeToParcel and the private Parcel
 * constructor walk the seven fields in the same order. UserCampaignResponse places these encodings
 * back to back, so any change to the layout must be made on both sides.
 */
package com.caldetro.caldetro.api.model

import android.os.Parcel
import android.os.Parcelable

import java.util.ArrayList

data class UserCampaign(
    val campaignType: Int?,
    val campaign: Campaign?,
    val courseIds: List<Long>?,
    val packageTutorId: Long?,
    val packageCourseId: Long?,
    val groupSessionId: Long?,
    val ctaId: Long?
) : Parcelable {
    // Each nullable value is preceded by a presence flag (1 = present, 0 = null)
    private constructor(source: Parcel) : this(
        if (source.readInt() != 0) source.readInt() else null,
        if (source.readInt() != 0) Campaign.CREATOR.createFromParcel(source) else null,
        if (source.readInt() != 0) {
            // The size written before the ids tells the reader how many longs to read. An empty
            // list writes 1 then 0 and comes back empty rather than null.
            val size = source.readInt()
            ArrayList<Long>(size).apply { repeat(size) { add(source.readLong()) } }
        } else null,
        if (source.readInt() != 0) source.readLong() else null,
        if (source.readInt() != 0) source.readLong() else null,
        if (source.readInt() != 0) source.readLong() else null,
        if (source.readInt() != 0) source.readLong() else null
    )

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        if (campaignType != null) {
            writeInt(1)
            writeInt(campaignType)
        } else {
            writeInt(0)
        }
        if (campaign != null) {
            writeInt(1)
            // The nested Campaign is written inline with flags 0. Campaign.CREATOR must read
            // exactly the bytes this call produces, or every later field shifts.
            campaign.writeToParcel(this, 0)
        } else {
            writeInt(0)
        }
        if (courseIds != null) {
            writeInt(1)
            writeInt(courseIds.size)
            courseIds.forEach { writeLong(it) }
        } else {
            writeInt(0)
        }
        if (packageTutorId != null) {
            writeInt(1)
            writeLong(packageTutorId)
        } else {
            writeInt(0)
        }
        if (packageCourseId != null) {
            writeInt(1)
            writeLong(packageCourseId)
        } else {
            writeInt(0)
        }
        if (groupSessionId != null) {
            writeInt(1)
            writeLong(groupSessionId)
        } else {
            writeInt(0)
        }
        if (ctaId != null) {
            writeInt(1)
            writeLong(ctaId)
        } else {
            writeInt(0)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<UserCampaign> = object : Parcelable.Creator<UserCampaign> {
            override fun createFromParcel(source: Parcel): UserCampaign = UserCampaign(source)
            override fun newArray(size: Int): Array<UserCampaign?> = arrayOfNulls(size)
        }
    }
}
