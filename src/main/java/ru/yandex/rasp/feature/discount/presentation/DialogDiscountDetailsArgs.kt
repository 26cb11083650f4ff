/*
 * Holds the parcelable display values for the discount dialog, already formatted so the dialog
 * needs no domain types.
 */
package ru.yandex.rasp.feature.discount.presentation

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class DialogDiscountDetailsArgs(
    val discountInPercent: Int,
    val monthLimitTotal: String,
    val termsLink: String,
    val utm: String,
    val sourceForAnalytics: String
) : Parcelable
