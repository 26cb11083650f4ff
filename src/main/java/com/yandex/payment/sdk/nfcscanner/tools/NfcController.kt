/*
 * Registers an NFC state receiver and reader mode on each resume and removes both on each pause,
 * so cards are read only while the observed fragment is in the foreground. The state flow follows
 * the receiver's enabled flag and switches to ScanInProgress for the length of one read. Results
 * go through a shared flow with no replay, so a collector sees only cards read after it
 * subscribes.
 */
package com.yandex.payment.sdk.nfcscanner.tools

import android.content.Context
import android.nfc.NfcAdapter
import android.nfc.tech.IsoDep
import android.os.Build
import androidx.fragment.app.Fragment
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.yandex.payment.common.interfaces.NfcCallbacks
import com.yandex.payment.sdk.nfcscanner.NfcResult
import com.yandex.payment.sdk.nfcscanner.tools.ownimpl.IsoDepProvider
import com.yandex.xplat.payment.sdk.PaymentAnalytics
import java.io.IOException
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

/**
 * Reads bank cards held to the phone while the fragment it observes is resumed, once started:
 * whether the phone's NFC is there and on goes to [nfcScanState], each card read to [scanResult].
 */
class NfcController(private val callbacks: NfcCallbacks) : DefaultLifecycleObserver {

    private val state = MutableStateFlow<NfcScanState>(NfcScanState.Idle)
    /**
     * One buffer slot lets a result be emitted while the collector is still busy; a further result
     * that arrives before that one is taken is dropped by tryEmit.
     */
    private val results = MutableSharedFlow<NfcResult>(extraBufferCapacity = 1)
    private var started = false
    private var receiver: NfcEnableReceiver? = null
    private var stateJob: Job? = null

    fun start() {
        started = true
    }

    fun nfcScanState(): Flow<NfcScanState> = state

    fun scanResult(): Flow<NfcResult> = results

    override fun onResume(owner: LifecycleOwner) {
        val activity = (owner as? Fragment)?.activity ?: return
        val adapter = NfcAdapter.getDefaultAdapter(activity)
        // Nothing is set up until start has been called, or on a phone with no NFC adapter; in
        // that case the state stays as it was, which is Idle at first.
        if (!started || adapter == null) return
        val enableReceiver = NfcEnableReceiver(adapter.isEnabled).also { receiver = it }
        enableReceiver.setScope(owner.lifecycleScope)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            activity.registerReceiver(enableReceiver, NfcEnableReceiver.getAdapterStateFilter(), Context.RECEIVER_NOT_EXPORTED)
        } else {
            activity.registerReceiver(enableReceiver, NfcEnableReceiver.getAdapterStateFilter())
        }
        // Collected in the owner's lifecycle scope and cancelled in onPause, so the state stops
        // following the adapter while paused.
        stateJob = owner.lifecycleScope.launch {
            enableReceiver.enabled.collect { enabled ->
                state.value = if (enabled) NfcScanState.Enabled else NfcScanState.Disabled
            }
        }
        adapter.enableReaderMode(
            activity,
            { tag -> IsoDep.get(tag)?.let(::readCard) },
            NfcAdapter.FLAG_READER_NFC_A or NfcAdapter.FLAG_READER_NFC_B or NfcAdapter.FLAG_READER_SKIP_NDEF_CHECK,
            null
        )
    }

    override fun onPause(owner: LifecycleOwner) {
        val activity = (owner as? Fragment)?.activity ?: return
        receiver?.let {
            it.clearScope()
            activity.unregisterReceiver(it)
        }
        receiver = null
        stateJob?.cancel()
        stateJob = null
        NfcAdapter.getDefaultAdapter(activity)?.disableReaderMode(activity)
    }

    /**
     * The state in force before the read is restored in finally, so a successful read, an empty
     * read and an IOException all end where they began. use closes the tag in every case.
     */
    private fun readCard(isoDep: IsoDep) {
        val previous = state.value
        state.value = NfcScanState.ScanInProgress
        try {
            isoDep.use {
                it.connect()
                EmvCardReader(IsoDepProvider(it)).read()?.let(results::tryEmit)
            }
        } catch (e: IOException) {
            callbacks.eventReporter.reportEvent(PaymentAnalytics.events.nfcError(e.message.toString()))
        } finally {
            state.value = previous
        }
    }
}
