/*
 * Holds the raw card verification code text as entered.
 */
package com.yandex.xplat.payment.sdk

class CardCvnField(val value: String) : CardField()
