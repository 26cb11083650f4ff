package com.yandex.xplat.payment.sdk

/**
 * The server-driven (DivKit) cards of the payment screens, as analytics and the card requests name
 * them.
 */
enum class DivCardForAnalytics {
    SELECT,
    CVV,
    BANK_SELECT,
    EXIT,
    SBP_LICENSE,
    SBP_CHALLENGER,
    BIND_CARD,
    RESULT,
}
