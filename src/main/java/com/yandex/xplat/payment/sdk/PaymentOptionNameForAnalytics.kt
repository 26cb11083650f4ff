package com.yandex.xplat.payment.sdk

/**
 * The payment option an analytics event names; the event carries it as its lower-case name.
 */
enum class PaymentOptionNameForAnalytics(private val value: String) {
    NEW_CARD("new_card"),
    SAVED_CARD("saved_card"),
    SBP("sbp"),
    SBP_TOKEN("sbp_token"),
    GOOGLE_PAY("google_pay"),
    YB("yb");

    override fun toString(): String = value
}
