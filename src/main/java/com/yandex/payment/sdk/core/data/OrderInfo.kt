package com.yandex.payment.sdk.core.data

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * The host app's order a payment belongs to; its id goes with the payment token as the order tag.
 */
@Parcelize
data class OrderInfo(
    val orderId: String?
) : Parcelable
