package com.yandex.fintechsdk.core.nfc.impl.internal.callback

import android.nfc.NfcAdapter
import android.nfc.Tag

/**
 * Реализация колбека, который отдаёт в лямбду найденный NFC тег.
 */
internal class NfcReaderCallback(private val invoke:  (tag: Tag) -> Unit): NfcAdapter.ReaderCallback {
    /**
     * The platform passes a nullable tag; null tags never reach the lambda.
     */
    override fun onTagDiscovered(tag: Tag?) {
        if (tag != null) {
            invoke.invoke(tag)
        }
    }
}
