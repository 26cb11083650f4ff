package com.yandex.payment.sdk.transportcards.nfc.helpers

import android.nfc.Tag
import android.nfc.tech.MifareClassic
import com.yandex.fintechsdk.core.utils.api.string.hexToBytes
import com.yandex.fintechsdk.core.utils.api.string.toHex
import com.yandex.payment.sdk.NonPublicPaymentSdkDsl
import com.yandex.payment.sdk.flex.api.actions.FlexActionParameters.TransportReadBlocksAction
import com.yandex.payment.sdk.transportcards.nfc.model.ReadBlocks
import com.yandex.xplat.payment.sdk.ExtendedEventReporter
import com.yandex.xplat.payment.sdk.PaymentAnalytics
import java.io.IOException

/**
 * Reads the blocks the action lists, each after opening its sector with the key given for it; a
 * block whose sector does not open is left out, and a lost card gives what was read before.
 */
@NonPublicPaymentSdkDsl
internal class TroikaBlocksReaderImpl(
    private val tag: Tag?,
    private val eventReporter: ExtendedEventReporter?
) {
    fun read(action: TransportReadBlocksAction): List<ReadBlocks> {
        val card = tag?.let { MifareClassic.get(it) } ?: return emptyList()
        val blocks = mutableListOf<ReadBlocks>()
        try {
            card.use {
                it.connect()
                blockParams(action.params).forEach { block ->
                    val number = (block["block"] as? Number)?.toInt() ?: return@forEach
                    if (it.authenticate(number, block["keyType"], block["key"])) {
                        blocks += ReadBlocks(number, it.readBlock(number).toHex())
                    }
                }
            }
        } catch (e: IOException) {
            eventReporter?.reportEvent(PaymentAnalytics.events.nfcError(e.message.toString()))
        }
        return blocks
    }
}

/**
 * The entries of the action's "blocks" list.
 */
internal fun blockParams(params: Map<String, Any?>): List<Map<*, *>> =
    (params["blocks"] as? List<*>).orEmpty().filterIsInstance<Map<*, *>>()

/**
 * Opens the sector of [block] with the hex [key] as key "A" or "B" ([keyType]); any other type opens nothing.
 */
internal fun MifareClassic.authenticate(block: Int, keyType: Any?, key: Any?): Boolean {
    val bytes = (key as? String)?.hexToBytes() ?: return false
    return when (keyType) {
        "A" -> authenticateSectorWithKeyA(blockToSector(block), bytes)
        "B" -> authenticateSectorWithKeyB(blockToSector(block), bytes)
        else -> false
    }
}
