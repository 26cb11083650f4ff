package com.yandex.payment.sdk.core.data

import android.net.Uri
import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * What the backend tells about the order when the payment starts: its sum and currency, the
 * licence agreement and the merchant.
 */
@Parcelize
data class PaymentSettings(
    val orderSum: String,
    val orderCurrency: String,
    val licenseUrl: Uri?,
    val acquirer: Acquirer?,
    val environment: String,
    val merchantInfo: MerchantInfo?,
    val payMethodMarkup: PayMethodMarkup?,
    val creditFormUrl: String?,
    val payload: String?
) : Parcelable
