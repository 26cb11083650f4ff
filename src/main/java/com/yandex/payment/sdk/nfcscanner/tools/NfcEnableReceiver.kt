/*
 * Tracks whether the NFC adapter is on by listening for adapter-state broadcasts and publishing
 * the result as a StateFlow. A caller registers the receiver with the filter from
 * getAdapterStateFilter and must call setScope first. Updates are emitted in coroutines launched
 * on that scope, so while no scope is set (before setScope or after clearScope) broadcasts are
 * dropped and enabled keeps its last value.
 */
package com.yandex.payment.sdk.nfcscanner.tools

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.nfc.NfcAdapter
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

class NfcEnableReceiver(isEnableAtStart: Boolean) : BroadcastReceiver() {

    private val mutableEnabled = MutableStateFlow(isEnableAtStart)

    val enabled : StateFlow<Boolean> = mutableEnabled

    private var scope : CoroutineScope? = null

    fun setScope(scope: CoroutineScope) {
        this.scope = scope
    }

    fun clearScope() {
        scope = null
    }

    companion object {

        fun getAdapterStateFilter() = IntentFilter(NfcAdapter.ACTION_ADAPTER_STATE_CHANGED)
    }

    override fun onReceive(context: Context?, intent: Intent) {
        if (!intent.action.equals(NfcAdapter.ACTION_ADAPTER_STATE_CHANGED))
            return

        // A missing state extra defaults to STATE_OFF and so reads as disabled; turning on counts
        // as enabled, turning off as disabled.
        when (intent.getIntExtra(NfcAdapter.EXTRA_ADAPTER_STATE, NfcAdapter.STATE_OFF)) {
            NfcAdapter.STATE_OFF -> {
                scope?.launch {
                    mutableEnabled.emit(false)
                }
            }
            NfcAdapter.STATE_TURNING_ON -> {
                scope?.launch {
                    mutableEnabled.emit(true)
                }
            }
            NfcAdapter.STATE_ON -> {
                scope?.launch {
                    mutableEnabled.emit(true)
                }
            }
            NfcAdapter.STATE_TURNING_OFF -> {
                scope?.launch {
                    mutableEnabled.emit(false)
                }
            }
        }
    }

}
