/*
 * Parcelable data holder pairing an id with two strings, an optional UserLoggingActivityNode and a
 * deleted flag. The nullable id, node and deleted values are each preceded by a 0/1 presence int,
 * and CREATOR reads everything back in the order the writer emits it.
 */
package com.caldetro.caldetro.api.model

import android.os.Parcel
import android.os.Parcelable

data class FeedbackValues(
    val id:Long?,
    val arabicString:String?,
    val englishString:String?,
    val userActivityNode:UserLoggingActivityNode?,
    val deleted:Boolean?
): Parcelable {
    override fun describeContents() = 0
    override fun writeToParcel(dest: Parcel, flags: Int) = dest.run {
        if (id == null) writeInt(0)
        else{
            writeInt(1)
            writeLong(id)
        }
        writeString(arabicString)
        writeString(englishString)
        if (userActivityNode == null) writeInt(0)
        else {
            writeInt(1)
            // The node is nested inline, and its CREATOR reads from the same Parcel. Its write and
            // read must stay symmetric, or the deleted fields that follow are misread.
            userActivityNode.writeToParcel(this,0)
        }
        if (deleted == null) writeInt(0)
        else{
            writeInt(1)
            // A Boolean takes two ints, presence and then 1 or 0: false writes 1,0, and null
            // writes only 0.
            writeInt(if (deleted) 1 else 0)
        }
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<FeedbackValues> {
            override fun createFromParcel(source: Parcel): FeedbackValues = source.run {
                FeedbackValues(
                    if (readInt() != 0) readLong() else null,
                    readString(),
                    readString(),
                    if (readInt() != 0) UserLoggingActivityNode.CREATOR.createFromParcel(this) else null,
                    if (readInt() != 0) readInt() != 0 else null
                )
            }

            override fun newArray(size: Int): Array<out FeedbackValues?> = arrayOfNulls(size)
        }
    }
}
