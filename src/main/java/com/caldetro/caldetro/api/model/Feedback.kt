/*
 * Parcelable data holder for one feedback entry. Each nullable number is written after an int
 * presence flag: 0 means null, and 1 means the value follows. The body string is written directly,
 * and the nested FeedbackValues is written through its own writeToParcel. CREATOR reads the fields
 * back in exactly the order they were written, so the writer and the reader must always change
 * together.
 */
package com.caldetro.caldetro.api.model

import android.os.Parcel
import android.os.Parcelable

data class Feedback(
    val id:Long?,
    val body:String?,
    val rating:Double?,
    val timestamp:Long?,
    val feedbackValue:FeedbackValues?
): Parcelable {
    override fun describeContents() = 0
    override fun writeToParcel(dest: Parcel, flags: Int) = dest.run {
        // A flag of 0 stands alone; createFromParcel reads a long only when the flag it reads is
        // nonzero.
        if (id == null) writeInt(0)
        else{
            writeInt(1)
            writeLong(id)
        }
        writeString(body)
        if (rating == null) writeInt(0)
        else{
            writeInt(1)
            writeDouble(rating)
        }
        if (timestamp == null) writeInt(0)
        else{
            writeInt(1)
            writeLong(timestamp)
        }
        if (feedbackValue == null) writeInt(0)
        else {
            writeInt(1)
            // The nested value is written inline into the same Parcel, so FeedbackValues.CREATOR
            // must read back exactly what this call wrote.
            feedbackValue.writeToParcel(this,0)
        }
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<Feedback> {
            override fun createFromParcel(source: Parcel): Feedback = source.run {
                Feedback(
                    if (readInt() != 0) readLong() else null,
                    readString(),
                    if (readInt() != 0) readDouble() else null,
                    if (readInt() != 0) readLong() else null,
                    if (readInt() != 0) FeedbackValues.CREATOR.createFromParcel(source) else null

                )
            }

            override fun newArray(size: Int): Array<out Feedback?> = arrayOfNulls(size)
        }
    }
}
