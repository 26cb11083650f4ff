package com.yandex.xplat.payment.sdk

/**
 * The card-input flow an input analytics event comes from; toString() gives the analytics value.
 */
enum class Scenario(private val value: String) {
    CARD_BIND("card_bind"),
    NEW_CARD_PAY("new_card_pay");

    override fun toString(): String = value
}
