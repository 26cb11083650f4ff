/*
 * Turns raw card bytes into a card number string, or null.
 */
package com.yandex.payment.sdk.transportcards.nfc.helpers

import com.yandex.payment.sdk.NonPublicPaymentSdkDsl

@NonPublicPaymentSdkDsl
internal interface TroikaNumberDecoder {
    fun decode(bytes: ByteArray): String?
}
