/*
 * Parcelable group session carrying name, description and image text, an optional set of Session
 * objects, a date range and three optional switches. writeToParcel emits nullable scalars behind a
 * 0/1 presence int and strings directly. The session set is written as a flag, a count, and then
 * each Session in its own layout. CREATOR reads everything back in the identical order and
 * rebuilds the set as a LinkedHashSet, so iteration follows the written order.
 */
package com.caldetro.caldetro.api.model

import android.os.Parcel
import android.os.Parcelable

/**
 * Class for representing a group session
 */
data class GroupSession(
    val id:Long?,
    val groupSessionName:String?,
    val groupSessionDescription:String?,
    val imageUrl:String?,
    val sessions:Set<Session>?,
    val startDate:Long?,
    val endDate:Long?,
    val hideFromApp:Boolean?,
    val canPayCash:Boolean?,
    val canPickSession:Boolean?
):Parcelable {
    override fun describeContents() = 0
    override fun writeToParcel(dest: Parcel, flags: Int) = dest.run {
        if( id == null) writeInt(0)
        else{
            writeInt(1)
            writeLong(id)
        }
        writeString(groupSessionName)
        writeString(groupSessionDescription)
        writeString(imageUrl)
        if (sessions == null) writeInt(0)
        else {
            writeInt(1)
            sessions.let {
                // The count precedes the elements so the reader knows how many Session records to
                // parse; for example, two sessions write 1, 2 and then both records.
                writeInt(it.size)
                for (isessions in it) {
                    isessions.writeToParcel(this,0)
                }

            }
        }
        if(startDate==null)writeInt(0)
        else{writeInt(1)
        writeLong(startDate)}
        if(endDate==null)writeInt(0)
        else{writeInt(1)
            writeLong(endDate)}
        if(hideFromApp == null) writeInt(0)
        else {writeInt(1)
            // Booleans are written as presence then value: true writes 1,1, false writes 1,0, and
            // null writes only 0.
            writeInt(if (hideFromApp)1 else 0)}
        if(canPayCash == null) writeInt(0)
        else {writeInt(1)
            writeInt(if (canPayCash)1 else 0)}
        if(canPickSession==null) writeInt(0)
        else{writeInt(1)
        writeInt(if (canPickSession)1 else 0)}
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<GroupSession> {
            override fun createFromParcel(source: Parcel): GroupSession = source.run {
                GroupSession(
                    if (readInt() != 0) readLong() else null,
                    readString(),
                    readString(),
                    readString(),
                    if (readInt() != 0) {
                        val count = readInt()
                        // The initial capacity is the written count. If two parsed Session values
                        // are equal, the set keeps only one, so it can end up smaller than count.
                        val isessions = LinkedHashSet<Session>(count)
                        repeat(count) {
                            isessions.add(Session.CREATOR.createFromParcel(source))
                        }
                        isessions
                    } else null,
                    if(readInt()!=0) readLong() else null,
                    if(readInt()!=0) readLong() else null,
                    if(readInt()!=0) readInt()!=0 else null,
                    if(readInt()!=0) readInt()!=0 else null,
                    if(readInt()!=0) readInt()!=0 else null
                )
            }

            override fun newArray(size: Int): Array<out GroupSession?> = arrayOfNulls(size)
        }
    }
}
