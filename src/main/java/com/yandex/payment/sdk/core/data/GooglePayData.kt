package com.yandex.payment.sdk.core.data

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * How Google Pay tokens are encrypted: directly for the merchant's public key, or for a payment
 * gateway.
 */
sealed class GooglePayData : Parcelable {

    @Parcelize
    data class Direct(val publicKey: String) : GooglePayData()

    @Parcelize
    data class Gateway(val gateway: String, val gatewayMerchantId: String) : GooglePayData()
}
