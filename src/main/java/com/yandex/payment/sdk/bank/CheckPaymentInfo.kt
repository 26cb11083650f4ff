package com.yandex.payment.sdk.bank

/**
 * The bank's answer whether an order may be paid from the bank card.
 */
data class CheckPaymentInfo(val resolution: Resolution) {
    enum class Resolution {
        Allowed,
        Denied
    }
}
