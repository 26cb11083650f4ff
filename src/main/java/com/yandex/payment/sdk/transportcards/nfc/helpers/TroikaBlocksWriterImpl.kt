package com.yandex.payment.sdk.transportcards.nfc.helpers

import android.nfc.Tag
import android.nfc.tech.MifareClassic
import com.yandex.fintechsdk.core.utils.api.string.hexToBytes
import com.yandex.payment.sdk.NonPublicPaymentSdkDsl
import com.yandex.payment.sdk.flex.api.actions.FlexActionParameters.TransportWriteBlocksAction
import com.yandex.payment.sdk.transportcards.nfc.model.WriteBlocks
import com.yandex.payment.sdk.transportcards.nfc.model.WriteBlocksResult
import com.yandex.xplat.payment.sdk.ExtendedEventReporter
import com.yandex.xplat.payment.sdk.PaymentAnalytics
import java.io.IOException

/**
 * Writes the blocks the action lists in order: each is written with its write key, then read back
 * with its read key; it counts as written only when the block read back is the data sent. The
 * first block that fails stops the writing, and it and those after it count as not written.
 */
@NonPublicPaymentSdkDsl
internal class TroikaBlocksWriterImpl(
    private val tag: Tag?,
    private val eventReporter: ExtendedEventReporter?
) {
    fun write(action: TransportWriteBlocksAction): WriteBlocksResult {
        val params = blockParams(action.params)
        val written = MutableList(params.size) { WriteBlocks((params[it]["block"] as? Number)?.toInt() ?: -1, false) }
        val card = tag?.let { MifareClassic.get(it) } ?: return WriteBlocksResult(written)
        try {
            card.use {
                it.connect()
                for ((index, block) in params.withIndex()) {
                    val number = written[index].block
                    val data = (block["data"] as? String)?.hexToBytes() ?: break
                    if (number < 0 || !it.authenticate(number, block["writeKeyType"], block["writeKey"])) break
                    it.writeBlock(number, data)
                    if (!it.authenticate(number, block["readKeyType"], block["readKey"])) break
                    if (!it.readBlock(number).contentEquals(data)) break
                    written[index] = written[index].copy(isWritten = true)
                }
            }
        } catch (e: IOException) {
            eventReporter?.reportEvent(PaymentAnalytics.events.nfcError(e.message.toString()))
        }
        return WriteBlocksResult(written)
    }
}
