/*
 * Moves an appointment, a first-time flag, a tutor, its person and a course through an Android
 * Parcel, reading them back in the order they are written.
 */
package com.caldetro.caldetro.api.model

import android.os.Parcel
import android.os.Parcelable

data class AppointmentReview(
	val appointment: Appointment?,
	val firstTime: Boolean?,
	val tutor: Tutor?,
	val tutorPerson: Person?,
	val course: Course?
) : Parcelable {
	constructor(parcel: Parcel) : this(
		parcel.readParcelable(AppointmentReview::class.java.classLoader),
		if (parcel.readInt() != 0) parcel.readInt() != 0 else null,
		parcel.readParcelable(AppointmentReview::class.java.classLoader),
		parcel.readParcelable(AppointmentReview::class.java.classLoader),
		parcel.readParcelable(AppointmentReview::class.java.classLoader)
	) {
	}

	override fun writeToParcel(parcel: Parcel, flags: Int) {
		parcel.writeParcelable(appointment, flags)
		// A null flag writes only 0, while false writes 1 and then 0.
		if (firstTime != null) {
			parcel.writeInt(1)
			parcel.writeInt(if (firstTime!!) 1 else 0)
		} else parcel.writeInt(0)
		parcel.writeParcelable(tutor, flags)
		parcel.writeParcelable(tutorPerson, flags)
		parcel.writeParcelable(course, flags)
	}

	override fun describeContents(): Int {
		return 0
	}

	companion object CREATOR : Parcelable.Creator<AppointmentReview> {
		override fun createFromParcel(parcel: Parcel): AppointmentReview {
			return AppointmentReview(parcel)
		}

		override fun newArray(size: Int): Array<AppointmentReview?> {
			return arrayOfNulls(size)
		}
	}
}
