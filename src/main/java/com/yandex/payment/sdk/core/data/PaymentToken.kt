/*
 * Wraps the payment token string so it can be passed in a Parcel.
 */
package com.yandex.payment.sdk.core.data

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class PaymentToken(
    val token: String
) : Parcelable
