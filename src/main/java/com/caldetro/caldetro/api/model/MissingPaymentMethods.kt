/*
 * Two nullable flags, passable between Android components as a Parcelable.
 */
package com.caldetro.caldetro.api.model

import kotlinx.parcelize.Parcelize
import android.os.Parcelable

@Parcelize
data class MissingPaymentMethods (
    val didAddCreditCard: Boolean?,
    val didAddBankInfo: Boolean?,
): Parcelable
