/*
 * Eight nullable Boolean flags bundled into one Parcelable value object.
 */
package com.caldetro.caldetro.api.model

import kotlinx.parcelize.Parcelize
import android.os.Parcelable

/**
 * Each flag is nullable, so null stays distinct from false; generated equality compares all eight.
 */
@Parcelize
data class MissingProfileKeys (
    val hasUniversityDegrees: Boolean?,
    val hasYearsOfExperience: Boolean?,
    val hasAboutMe: Boolean?,
    val hasDateOfBirth: Boolean?,
    val hasExperience: Boolean?,
    val hasSchoolDegrees: Boolean?,
    val hasGender: Boolean?,
    val hasPersonImageUrl: Boolean?
): Parcelable
