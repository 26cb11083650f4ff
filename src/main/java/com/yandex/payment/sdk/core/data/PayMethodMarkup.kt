package com.yandex.payment.sdk.core.data

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * The part of the order's sum paid by card, as the backend writes it ("100.00").
 */
@Parcelize
data class PayMethodMarkup(
    val card: String?
) : Parcelable
