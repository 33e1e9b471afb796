/*
 * Carries one blog article as an immutable data class in which every property may be null. It
 * implements Parcelable by hand so it can travel between Android components.
 */
package com.caldetro.caldetro.api.model

import android.os.Parcel
import android.os.Parcelable

/**
 * A blog article shown on the student home: title, short description, banner image and date.
 */
data class BlogPost(
    val id: Long?,
    val title: String?,
    val description: String?,
    val imageUrl: String?,
    val url: String?,
    val date: Long?
) : Parcelable {

    /**
     * The write order must match the constructor-argument order in createFromParcel; swapping two
     * string properties in only one place would silently swap their values.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // writeValue keeps a null id distinct from a number, which writeLong could not do; date
        // uses the same scheme, and readValue gives back null or a Long.
        parcel.writeValue(id)
        parcel.writeString(title)
        parcel.writeString(description)
        parcel.writeString(imageUrl)
        parcel.writeString(url)
        parcel.writeValue(date)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<BlogPost> {
        override fun createFromParcel(parcel: Parcel): BlogPost {
            return BlogPost(
                parcel.readValue(Long::class.java.classLoader) as Long?,
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readValue(Long::class.java.classLoader) as Long?
            )
        }

        override fun newArray(size: Int): Array<BlogPost?> {
            return arrayOfNulls(size)
        }
    }
}
