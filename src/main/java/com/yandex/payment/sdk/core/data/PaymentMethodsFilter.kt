package com.yandex.payment.sdk.core.data

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Switches payment methods on or off. The flags are positional: stored cards, Google Pay, SBP,
 * Apple Pay, Yandex Pay, Yandex Money; then the Yandex bank card types shown.
 */
@Parcelize
data class PaymentMethodsFilter(
    val isCard: Boolean = true,
    val isGooglePay: Boolean = true,
    val isSberPay: Boolean = true,
    val isApplePay: Boolean = true,
    val isYandexPay: Boolean = true,
    val isYandexMoney: Boolean = true,
    val ybCardTypes: List<YBCardType> = emptyList()
) : Parcelable
