package com.yandex.payment.sdk.transportcards.nfc.helpers

@NonPublicPaymentSdkDsl
internal interface TroikaNumberDecoder {
    fun decode(bytes: ByteArray): String?
}
