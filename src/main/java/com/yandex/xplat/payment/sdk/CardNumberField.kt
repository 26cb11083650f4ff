/*
 * Holds the raw card number text that CardBinRangeValidator checks.
 */
package com.yandex.xplat.payment.sdk

class CardNumberField(val value: String) : CardField()
