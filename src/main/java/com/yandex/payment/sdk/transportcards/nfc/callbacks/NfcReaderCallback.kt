/*
 * Adapts NfcAdapter.ReaderCallback to a lambda: each non-null discovered tag is passed on, and a
 * null tag is dropped.
 */
package com.yandex.payment.sdk.transportcards.nfc.callbacks

import android.nfc.NfcAdapter
import android.nfc.Tag
import com.yandex.payment.sdk.NonPublicPaymentSdkDsl

@NonPublicPaymentSdkDsl
internal class NfcReaderCallback(
    private val invoke: (tag: Tag) -> Unit
): NfcAdapter.ReaderCallback {
    override fun onTagDiscovered(tag: Tag?) {
        tag?.let(invoke::invoke)
    }
}
