package com.yandex.xplat.payment.sdk

/**
 * Keeps the phone as given; nothing is checked at construction.
 */
class CardPhoneField(val value: String) : CardField()
