package com.yandex.payment.sdk.transportcards.nfc.helpers

import android.nfc.Tag
import android.nfc.tech.MifareClassic
import com.yandex.fintechsdk.core.nfc.impl.internal.cardtype.troika.readKeys
import com.yandex.payment.sdk.NonPublicPaymentSdkDsl
import com.yandex.xplat.payment.sdk.ExtendedEventReporter
import com.yandex.xplat.payment.sdk.PaymentAnalytics
import java.io.IOException

/**
 * Reads a Troika card's number: the first block of each sector the Troika read keys open (key A)
 * is decoded, and the first that decodes wins. No card, or none that decodes, gives null.
 */
@NonPublicPaymentSdkDsl
internal class TroikaNumberReaderImpl(
    private val tag: Tag?,
    private val eventReporter: ExtendedEventReporter?,
    private val decoder: TroikaNumberDecoder = TroikaNumberDecoderImpl()
) {
    fun read(): String? {
        val card = tag?.let { MifareClassic.get(it) } ?: return null
        return try {
            card.use {
                it.connect()
                readKeys().firstNotNullOfOrNull { (sector, key) ->
                    if (it.authenticateSectorWithKeyA(sector, key)) decoder.decode(it.readBlock(it.sectorToBlock(sector))) else null
                }
            }
        } catch (e: IOException) {
            eventReporter?.reportEvent(PaymentAnalytics.events.nfcError(e.message.toString()))
            null
        }
    }
}
