/*
 * Pairs a tutoring type string with an optional list of FileInfo and moves both through an Android
 * Parcel. writeToParcel and the private constructor share one layout: the string, a list flag, the
 * size, and then the elements.
 */
package com.caldetro.caldetro.api.model

import android.os.Parcel
import android.os.Parcelable

data class UploadableDocs(
    val tutoringType: String?,
    val files: List<FileInfo>?

) : Parcelable {
    // The file list is stored as a presence flag, its size and then each element
    @Suppress("UNCHECKED_CAST")
    private constructor(parcel: Parcel) : this(
        parcel.readString(),
        if (parcel.readInt() != 0) {
            // The size written by writeToParcel sets how many elements are read; a list of 2 reads
            // exactly 2 parcelables after the size.
            val size = parcel.readInt()
            val list = ArrayList<FileInfo?>(size)
            repeat(size) {
                list.add(parcel.readParcelable(UploadableDocs::class.java.classLoader))
            }
            list as List<FileInfo>
        } else null
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(tutoringType)
        // A null list writes just 0, while an empty list writes 1 and then size 0, so reading
        // keeps null and empty apart.
        if (files != null) {
            parcel.writeInt(1)
            parcel.writeInt(files.size)
            for (info in files) {
                parcel.writeParcelable(info, flags)
            }
        } else {
            parcel.writeInt(0)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<UploadableDocs> {
        override fun createFromParcel(parcel: Parcel): UploadableDocs {
            return UploadableDocs(parcel)
        }

        override fun newArray(size: Int): Array<UploadableDocs?> {
            return arrayOfNulls(size)
        }
    }
}
