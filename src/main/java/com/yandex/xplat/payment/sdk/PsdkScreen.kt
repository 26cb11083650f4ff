package com.yandex.xplat.payment.sdk

/**
 * A payment SDK screen as the screen_shown analytics event names it; toString() gives the value.
 */
enum class PsdkScreen(private val value: String) {
    CVV("cvv"),
    PRESELECT("preselect"),
    RANDOM_AMT_CHALLENGE("random_amt_challenge"),
    SMS_CHALLENGE("sms_challenge");

    override fun toString(): String = value
}
