package com.yandex.xplat.payment.sdk

/**
 * What a payment web view shows, as its analytics tag; toString() gives the analytics value.
 */
enum class WebViewTagForAnalytics(private val value: String) {
    CREDIT("credit"),
    FORM_3DS("form_3ds");

    override fun toString(): String = value
}
