/*
 * The merchant's postal address, every part a required non-null string, parcelled by Parcelize.
 */
package com.yandex.payment.sdk.core.data

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class MerchantAddress(
    val country: String,
    val city: String,
    val street: String,
    val home: String,
    val zip: String
) : Parcelable
