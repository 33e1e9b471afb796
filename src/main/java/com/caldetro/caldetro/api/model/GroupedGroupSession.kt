/*
 * Flattens two GroupSession lists into a Parcel as length-prefixed runs, previous first and
 * upcoming second, and CREATOR reads them back in that order. Each element is written with its own
 * writeToParcel and read with GroupSession.CREATOR. No class name is stored, so both sides must
 * agree on the element layout.
 */
package com.caldetro.caldetro.api.model

import android.os.Parcel
import android.os.Parcelable

data class GroupedGroupSession(
    val previousGroupSessions : ArrayList<GroupSession>,
    val upcomingGroupSessions : ArrayList<GroupSession>
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The count written here tells the reader how many elements to consume, and an empty list
        // writes just 0.
        parcel.writeInt(previousGroupSessions.size)
        previousGroupSessions.forEach {
            it.writeToParcel(parcel, 0)
        }
        parcel.writeInt(upcomingGroupSessions.size)
        upcomingGroupSessions.forEach {
            it.writeToParcel(parcel, 0)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<GroupedGroupSession> {
        override fun createFromParcel(parcel: Parcel): GroupedGroupSession {
            val previousGroupSession = arrayListOf<GroupSession>()
            val previousGroupSessionSize = parcel.readInt()
            for (i in 0 until previousGroupSessionSize) {
                previousGroupSession.add(GroupSession.CREATOR.createFromParcel(parcel))
            }

            val upcomingGroupSession = arrayListOf<GroupSession>()
            val upcomingGroupSessionSize = parcel.readInt()
            for (i in 0 until upcomingGroupSessionSize) {
                upcomingGroupSession.add(GroupSession.CREATOR.createFromParcel(parcel))
            }
            return GroupedGroupSession(previousGroupSession, upcomingGroupSession)
        }

        override fun newArray(size: Int): Array<GroupedGroupSession?> {
            return arrayOfNulls(size)
        }
    }

}
