package com.yandex.fintechsdk.core.nfc.api.controller

import androidx.appcompat.app.AppCompatActivity
import com.yandex.fintechsdk.core.nfc.api.NfcCardType
import com.yandex.fintechsdk.core.nfc.api.callback.NfcDialogCallback
import com.yandex.fintechsdk.core.nfc.api.model.ReadBlocksResult
import com.yandex.fintechsdk.core.nfc.api.model.ReadKey
import com.yandex.fintechsdk.core.nfc.api.model.WriteBlocksResult
import com.yandex.fintechsdk.core.nfc.api.model.WriteKey

/**
 * Reads and writes MIFARE Classic transport cards through the activity it is attached to.
 */
interface NfcController {

    /**
     * Binds the controller to [activity]; [nfcDialogCallback] is asked to show the "turn NFC on"
     * dialog when a read starts with NFC off.
     */
    fun attach(activity: AppCompatActivity, nfcDialogCallback: NfcDialogCallback)

    /**
     * Closes the card connection and leaves reader mode.
     */
    fun stop()

    fun isNfcAvailable(): Boolean

    /**
     * Waits for a card of [cardType] and reads its number; with [closeOnResult] the connection is
     * closed after the number is read, otherwise it stays open for block reads and writes.
     */
    fun readCardNumber(
        cardType: NfcCardType,
        closeOnResult: Boolean,
        onSuccess: (String) -> Unit,
        onError: () -> Unit,
    )

    fun readBlocks(
        keys: List<ReadKey>,
        onSuccess: (keys: ReadBlocksResult) -> Unit,
        onError: () -> Unit,
    )

    fun writeBlocks(
        keys: List<WriteKey>,
        onSuccess: (keys: WriteBlocksResult) -> Unit,
        onError: () -> Unit,
    )
}
