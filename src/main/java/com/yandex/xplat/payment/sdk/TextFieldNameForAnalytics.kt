package com.yandex.xplat.payment.sdk

/**
 * The card-input text field an input analytics event names; toString() gives the analytics value.
 */
enum class TextFieldNameForAnalytics(private val value: String) {
    CARD_NUMBER("card_number"),
    CVN("cvn"),
    EXPIRATION_DATE("expiration_date"),
    EMAIL("email"),
    SCANNER("scanner");

    override fun toString(): String = value
}
