package com.yandex.xplat.payment.sdk

/**
 * Which payment methods the host app allows; FilterPaymentMethodsDecorator drops the others.
 */
class PaymentMethodsFilter(
    val isYbCardsEnabled: Boolean,
    val isSbpTokensEnabled: Boolean,
    val isCardsEnabled: Boolean,
    val isGooglePayEnabled: Boolean,
    val isApplePayEnabled: Boolean,
    val isSpbQrEnabled: Boolean,
    val isNewSbpTokenEnabled: Boolean,
    val ybCardTypes: List<YBCardType>
)
