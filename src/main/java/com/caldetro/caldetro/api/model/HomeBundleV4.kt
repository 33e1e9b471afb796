/*
 * Serializes the home-screen bundle of six optional lists into a Parcel. Each list goes out as a
 * presence int, then a size, then its elements, in the fixed order appointments, packages,
 * recommendedTutors, groupSessions, categories, blog. Three lists use writeParcelable and come
 * back with readParcelable, which store and look up each element's class. The other three call the
 * element's writeToParcel directly and are read with that type's CREATOR, storing no class name. A
 * null list and an empty one stay distinct: null writes 0, while empty writes 1 then size 0.
 */
package com.caldetro.caldetro.api.model

import android.os.Parcel
import android.os.Parcelable

data class HomeBundleV4(
    val appointments: List<Appointment>?,
    val packages: List<PackageModel>?,
    val recommendedTutors: List<RecommendedTutors>?,
    val groupSessions: List<GroupSessionHomeModel>?,
    val categories: List<Category>?,
    val blog: List<BlogPost>?,
): Parcelable {
    /**
     * For example, packages = [a, b] writes 1, then 2, then two parcelables; the reader sees the
     * 1, reads size 2 and loops twice.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (appointments == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)

            parcel.writeInt(appointments.size)
            appointments.forEach {
                // writeParcelable records the element's class name before its contents, which is
                // why the reader can use readParcelable for this list.
                parcel.writeParcelable(it, flags)
            }
        }


        if (packages == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(packages.size)
            packages.forEach {
                parcel.writeParcelable(it, flags)
            }
        }


        if (recommendedTutors == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(recommendedTutors.size)
            recommendedTutors.forEach {
                // These elements are written without a class name, so the reading side must call
                // RecommendedTutors.CREATOR directly at the matching position.
                it.writeToParcel(parcel, 0)
            }
        }


        if (groupSessions == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(groupSessions.size)
            groupSessions.forEach {
                it.writeToParcel(parcel, 0)
            }
        }


        if (categories == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(categories.size)
            categories.forEach {
                parcel.writeParcelable(it, flags)
            }
        }


        if (blog == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(blog.size)
            blog.forEach {
                it.writeToParcel(parcel, 0)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }


    companion object CREATOR : Parcelable.Creator<HomeBundleV4> {
        override fun createFromParcel(parcel: Parcel): HomeBundleV4 {
            // Each block reads the presence marker first; when it is 0, the list stays null and no
            // size is read.
            var appointments: ArrayList<Appointment>? = null
            if (parcel.readInt() != 0) {
                appointments = arrayListOf()
                val appointmentsSize = parcel.readInt()
                for (i in 0 until appointmentsSize) {
                    // readParcelable resolves the element class with this class's loader, and the
                    // !! throws if it returns null.
                    appointments.add(parcel.readParcelable(HomeBundleV4::class.java.classLoader)!!)
                }
            }

            var packages: ArrayList<PackageModel>? = null
            if (parcel.readInt() != 0) {
                packages = arrayListOf()
                val packagesSize = parcel.readInt()
                for (i in 0 until packagesSize) {
                    packages.add(parcel.readParcelable(HomeBundleV4::class.java.classLoader)!!)
                }
            }

            var recommendedTutors: ArrayList<RecommendedTutors>? = null
            if (parcel.readInt() != 0) {
                recommendedTutors = arrayListOf()
                val recommendedTutorsSize = parcel.readInt()
                for (i in 0 until recommendedTutorsSize) {
                    recommendedTutors.add(RecommendedTutors.CREATOR.createFromParcel(parcel))
                }
            }

            var groupSessions: ArrayList<GroupSessionHomeModel>? = null
            if (parcel.readInt() != 0) {
                groupSessions = arrayListOf()
                val groupSessionsSize = parcel.readInt()
                for (i in 0 until groupSessionsSize) {
                    // Kotlin lets the CREATOR companion's method be called on the class name, so
                    // this takes the same path as GroupSessionHomeModel.CREATOR.createFromParcel.
                    groupSessions.add(GroupSessionHomeModel.createFromParcel(parcel))
                }
            }

            var categories: ArrayList<Category>? = null
            if (parcel.readInt() != 0) {
                categories = arrayListOf()
                val categoriesSize = parcel.readInt()
                for (i in 0 until categoriesSize) {
                    categories.add(parcel.readParcelable(HomeBundleV4::class.java.classLoader)!!)
                }
            }

            var blog: ArrayList<BlogPost>? = null
            if (parcel.readInt() != 0) {
                blog = arrayListOf()
                val blogSize = parcel.readInt()
                for (i in 0 until blogSize) {
                    blog.add(BlogPost.createFromParcel(parcel))
                }
            }

            return HomeBundleV4(
                appointments, packages, recommendedTutors, groupSessions, categories, blog
            )
        }

        override fun newArray(size: Int): Array<HomeBundleV4?> {
            return arrayOfNulls(size)
        }
    }


}
