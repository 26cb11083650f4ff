/*
 * Holds the raw email text entered with the card.
 */
package com.yandex.xplat.payment.sdk

class CardEmailField(val value: String) : CardField()
