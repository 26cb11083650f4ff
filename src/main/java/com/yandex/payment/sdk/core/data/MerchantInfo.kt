package com.yandex.payment.sdk.core.data

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * The merchant the payment screen names, with the order's number.
 */
@Parcelize
data class MerchantInfo(
    val id: String,
    val name: String,
    val orderNumber: String,
    val address: MerchantAddress?
) : Parcelable
