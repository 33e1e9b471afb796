/*
 * Wraps a nullable Boolean and a message; Gson maps the JSON key "object" onto obj.
 */
package com.caldetro.caldetro.api.model

import kotlinx.parcelize.Parcelize
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

@Parcelize
data class ReadyToBCWithMessage (
    @SerializedName("object")
    val obj: Boolean?,
    val message: String?
): Parcelable
