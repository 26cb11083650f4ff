/*
 * Forwards the system's NFC adapter on and off broadcasts to an NfcStateListener; the receiver
 * ignores every other action.
 */
package com.yandex.payment.sdk.transportcards.nfc

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.nfc.NfcAdapter
import com.yandex.payment.sdk.NonPublicPaymentSdkDsl

@NonPublicPaymentSdkDsl
internal class NfcStateReceiver(
    private val listener: NfcStateListener
) : BroadcastReceiver() {
    override fun onReceive(context: Context?, intent: Intent?) {
        if (intent == null || intent.action != NfcAdapter.ACTION_ADAPTER_STATE_CHANGED) return

        // A missing state extra falls back to STATE_OFF and is reported as off; the turning-on and
        // turning-off states match no branch and are dropped.
        when (
            intent.getIntExtra(
                NfcAdapter.EXTRA_ADAPTER_STATE,
                NfcAdapter.STATE_OFF
            )
        ) {
            NfcAdapter.STATE_OFF -> listener.onNfcOff()
            NfcAdapter.STATE_ON -> listener.onNfcOn()
        }
    }

    companion object

    interface NfcStateListener {
        fun onNfcOff()
        fun onNfcOn()
    }
}
