/*
 * Holds month and year as unparsed strings for validators.
 */
package com.yandex.xplat.payment.sdk

class CardExpirationDateField(val month: String, val year: String) : CardField()
