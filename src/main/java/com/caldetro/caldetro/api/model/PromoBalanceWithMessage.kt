/*
 * Pairs a nullable PromoBalance with a message, parsed by Gson and passed as a Parcelable.
 */
package com.caldetro.caldetro.api.model

import kotlinx.parcelize.Parcelize
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * Gson fills promoBalance from the JSON key "object".
 */
@Parcelize
data class PromoBalanceWithMessage (
    @SerializedName("object")
    val promoBalance: PromoBalance?,
    val message: String?
): Parcelable
