package com.yandex.xplat.payment.sdk

/**
 * The card-input button an input analytics event names; toString() gives the analytics value.
 */
enum class ButtonNameForAnalytics(private val value: String) {
    SCANNER_BUTTON("scanner_button");

    override fun toString(): String = value
}
