/*
 * Describes a campaign record with optional scheduling, content, grouping and nested course,
 * session, activity and feedback data, and flattens it into an Android Parcel so it can move
 * between components. writeToParcel writes the fields in declaration order, and the parcel
 * constructor reads them back in that same order, so the two must change together. Each nullable
 * number, boolean, map, list or nested object is preceded by an int flag: 1 when present and 0
 * when null. Strings rely on Parcel's own null handling. The CREATOR companion routes framework
 * reads to the parcel constructor.
 */
package com.caldetro.caldetro.api.model

import android.os.Parcel
import android.os.Parcelable

/**
 * Adding or reordering a property here also needs matching edits in the parcel constructor and
 * writeToParcel, because neither is derived from this list.
 */
data class Campaign(
        val id: Long?,

        val timestamp: Long?,


        val fromTimestamp: Long?,
        val toTimestamp: Long?,

        val seeingFrequency: Int?,

        val cronModelId: Long?,

        val pictureUrl: String?,

        // the title of the campaign
        val title: String?,

        //the description of the campaign
        val message: String?,

        val groupName: String?,

        //the user who deleted this campaign
        val deletedBy: String?,

        val type: Int?,

        val action: HashMap<String, Any?>?,

        //returns true if this campaign has a group session to join
        val hasGroupSession: Boolean?,

        val courses: ArrayList<Course>?,

        val groupSession: GroupSession?,

        val userLoggingActivityNode: UserLoggingActivityNode?,

        val feedbacks: ArrayList<Feedback>?,

        val deleted: Boolean?,

        val active: Boolean?
) : Parcelable {
    // collections are read in place so the parcel order matches writeToParcel
    constructor(parcel: Parcel) : this(
            if (parcel.readInt() != 0) parcel.readLong() else null,
            if (parcel.readInt() != 0) parcel.readLong() else null,
            if (parcel.readInt() != 0) parcel.readLong() else null,
            if (parcel.readInt() != 0) parcel.readLong() else null,
            if (parcel.readInt() != 0) parcel.readInt() else null,
            if (parcel.readInt() != 0) parcel.readLong() else null,
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            if (parcel.readInt() != 0) parcel.readInt() else null,
            if (parcel.readInt() != 0) {
                // After the presence flag, the map section holds its entry count and then key and
                // value pairs. Values go through readValue, so only types that Parcel.writeValue
                // supports survive the round trip.
                val size = parcel.readInt()
                val map = HashMap<String, Any?>(size)
                for (i in 0 until size) {
                    map.put(parcel.readString()!!, parcel.readValue(Any::class.java.classLoader))
                }
                map
            } else null,
            if (parcel.readInt() != 0) parcel.readInt() != 0 else null,
            if (parcel.readInt() != 0) {
                // Course entries were written with writeParcelable, which also stores the class
                // name, so they are read back with readParcelable and this class's loader rather
                // than a CREATOR.
                val size = parcel.readInt()
                val list = ArrayList<Course>(size)
                for (i in 0 until size) {
                    list.add(parcel.readParcelable<Course>(Campaign::class.java.classLoader)!!)
                }
                list
            } else null,
            if (parcel.readInt() != 0) GroupSession.CREATOR.createFromParcel(parcel) else null,
            if(parcel.readInt() != 0) UserLoggingActivityNode.CREATOR.createFromParcel(parcel) else null,
            if (parcel.readInt() != 0) {
                // Feedback entries are written bare by writeToParcel, without class names, so
                // exactly the written count must be rebuilt through Feedback.CREATOR.
                val size = parcel.readInt()
                val list = ArrayList<Feedback>(size)
                for (i in 0 until size) {
                    list.add(Feedback.CREATOR.createFromParcel(parcel))
                }
                list
            } else null,
            if (parcel.readInt() != 0) parcel.readInt() != 0 else null,
            if (parcel.readInt() != 0) parcel.readInt() != 0 else null
    )

    /**
     * For hasGroupSession=false this writes 1 then 0, and the constructor reads that as present
     * with 0 != 0, giving false. A null value writes only 0 and reads back as null.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if(id != null) {
            parcel.writeInt(1)
            parcel.writeLong(id)
        } else {
            parcel.writeInt(0)
        }
        if(timestamp != null) {
            parcel.writeInt(1)
            parcel.writeLong(timestamp)
        } else {
            parcel.writeInt(0)
        }
        if(fromTimestamp != null) {
            parcel.writeInt(1)
            parcel.writeLong(fromTimestamp)
        } else {
            parcel.writeInt(0)
        }
        if(toTimestamp != null) {
            parcel.writeInt(1)
            parcel.writeLong(toTimestamp)
        } else {
            parcel.writeInt(0)
        }
        if(seeingFrequency != null) {
            parcel.writeInt(1)
            parcel.writeInt(seeingFrequency)
        } else {
            parcel.writeInt(0)
        }

        if(cronModelId != null) {
            parcel.writeInt(1)
            parcel.writeLong(cronModelId)
        } else {
            parcel.writeInt(0)
        }
        parcel.writeString(pictureUrl)
        parcel.writeString(title)
        parcel.writeString(message)
        parcel.writeString(groupName)
        parcel.writeString(deletedBy)
        if(type != null) {
            parcel.writeInt(1)
            parcel.writeInt(type)
        } else {
            parcel.writeInt(0)
        }
        if(action != null) {
            parcel.writeInt(1)
            parcel.writeInt(action.size)
            for (c in action) {
                parcel.writeString(c.key)
                parcel.writeValue(c.value)
            }
        } else {
            parcel.writeInt(0)
        }
        if(hasGroupSession != null) {
            parcel.writeInt(1)
            parcel.writeInt(if(hasGroupSession) 1 else 0)
        } else {
            parcel.writeInt(0)
        }
        // A list is written as flag 1, then its size, then each element. An empty list therefore
        // gives 1 followed by 0 and is read back as an empty list, not null.
        courses?.let {
            parcel.writeInt(1)
            parcel.writeInt(courses.size)
            for (c in courses) {
                parcel.writeParcelable(c, flags)
            }
        } ?: run {
            parcel.writeInt(0)
        }
        // groupSession and userLoggingActivityNode are written inline without class names,
        // matching the direct CREATOR calls in the constructor.
        groupSession?.let {
            parcel.writeInt(1)
            groupSession.writeToParcel(parcel, 0)
        } ?: run {
            parcel.writeInt(0)
        }
        userLoggingActivityNode?.let {
            parcel.writeInt(1)
            userLoggingActivityNode.writeToParcel(parcel, 0)
        } ?: run {
            parcel.writeInt(0)
        }
        feedbacks?.let {
            parcel.writeInt(1)
            parcel.writeInt(feedbacks.size)
            for (c in feedbacks) {
                c.writeToParcel(parcel, 0)
            }
        } ?: run {
            parcel.writeInt(0)
        }
        if(deleted != null) {
            parcel.writeInt(1)
            parcel.writeInt(if (deleted) 1 else 0)
        } else {
            parcel.writeInt(0)
        }
        if(active != null) {
            parcel.writeInt(1)
            parcel.writeInt(if (active) 1 else 0)
        } else {
            parcel.writeInt(0)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The companion is named CREATOR so Android finds it as the creator that Parcelable types
     * need. newArray returns an array of nulls for the framework to fill.
     */
    companion object CREATOR : Parcelable.Creator<Campaign> {
        override fun createFromParcel(parcel: Parcel): Campaign {
            return Campaign(parcel)
        }

        override fun newArray(size: Int): Array<Campaign?> {
            return arrayOfNulls(size)
        }
    }
}
