/*
 * Turns Android NFC adapter-state broadcasts into calls on an NfcStateListener. Register it with
 * the filter from createIntentFilter so that only adapter-state-change intents reach onReceive.
 */
package com.yandex.fintechsdk.core.nfc.impl.internal.nfcstate

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.nfc.NfcAdapter

internal class NfcStateReceiver(
    private val listener: NfcStateListener,
) : BroadcastReceiver() {

    /**
     * A null intent, or any other action, passes through without calling the listener.
     */
    override fun onReceive(context: Context?, intent: Intent?) {
        intent
            ?.takeIf { it.action == NfcAdapter.ACTION_ADAPTER_STATE_CHANGED }
            ?.let { it.getIntExtra(NfcAdapter.EXTRA_ADAPTER_STATE, NfcAdapter.STATE_OFF) }
            ?.let {
                // Transitional states (turning on / turning off) are ignored
                when (it) {
                    NfcAdapter.STATE_OFF -> listener.onNfcOff()
                    NfcAdapter.STATE_ON -> listener.onNfcOn()
                }
            }
    }

    companion object {
        fun createIntentFilter(): IntentFilter {
            return IntentFilter(NfcAdapter.ACTION_ADAPTER_STATE_CHANGED)
        }
    }
}
