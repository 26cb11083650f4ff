/*
 * Receives the results of card block reads and writes, and changes in whether NFC is supported.
 */
package com.yandex.payment.sdk.transportcards.nfc.callbacks

import com.yandex.payment.sdk.NonPublicPaymentSdkDsl
import com.yandex.payment.sdk.transportcards.nfc.model.ReadBlocksResult
import com.yandex.payment.sdk.transportcards.nfc.model.WriteBlocksResult

@NonPublicPaymentSdkDsl
internal interface NfcControllerCallback {
    fun onReadBlocksResult(result: ReadBlocksResult)
    fun onWriteBlocksResult(result: WriteBlocksResult)
    fun onNfcStateChanged(isSupported: Boolean)
}
