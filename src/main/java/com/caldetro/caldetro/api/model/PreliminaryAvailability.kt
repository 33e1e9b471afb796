/*
 * Holds an id, two text labels and integer range bounds, all nullable and parcelable.
 */
package com.caldetro.caldetro.api.model

import kotlinx.parcelize.Parcelize
import android.os.Parcelable

@Parcelize
data class PreliminaryAvailability (
    val id: Long?,
    val range: String?,
    val rangeAr: String?,
    val lowerRange: Int?,
    val upperRange: Int?
): Parcelable
