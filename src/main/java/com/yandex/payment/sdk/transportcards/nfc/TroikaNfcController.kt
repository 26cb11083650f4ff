/*
 * Drives NFC access to Troika transport cards from one activity: it follows the adapter's on/off
 * broadcasts, keeps the adapter in reader mode, and runs the pending card action whenever a tag is
 * discovered. Action handlers pass parameters to setState, which stores a TroikaFlexState whose
 * performNextAction dispatches to the matching read or write routine. That routine clears the
 * state and reports through the controller callback or the action's onError. init must run first,
 * because it supplies the scope, reporter and adapter; the discovered Tag is one field shared by
 * every action.
 */
package com.yandex.payment.sdk.transportcards.nfc

import android.content.Context
import android.content.IntentFilter
import android.nfc.NfcAdapter
import android.nfc.Tag
import android.os.Build
import androidx.appcompat.app.AppCompatActivity
import com.yandex.payment.sdk.flex.actions.TransportFinishNfcActionHandler
import com.yandex.payment.sdk.flex.actions.TransportReadBlocksActionHandler
import com.yandex.payment.sdk.flex.actions.TransportReadCardActionHandler
import com.yandex.payment.sdk.flex.actions.TransportWriteBlocksActionHandler
import com.yandex.payment.sdk.flex.api.actions.FlexActionParameters
import com.yandex.payment.sdk.flex.api.actions.FlexActionParameters.TransportFinishNfcAction
import com.yandex.payment.sdk.flex.api.actions.FlexActionParameters.TransportReadBlocksAction
import com.yandex.payment.sdk.flex.api.actions.FlexActionParameters.TransportReadCardAction
import com.yandex.payment.sdk.flex.api.actions.FlexActionParameters.TransportWriteBlocksAction
import com.yandex.payment.sdk.transportcards.TransportCardExternalEvent
import com.yandex.payment.sdk.transportcards.nfc.callbacks.NfcControllerCallback
import com.yandex.payment.sdk.transportcards.nfc.callbacks.NfcReaderCallback
import com.yandex.payment.sdk.transportcards.nfc.helpers.TroikaBlocksReaderImpl
import com.yandex.payment.sdk.transportcards.nfc.helpers.TroikaBlocksWriterImpl
import com.yandex.payment.sdk.transportcards.nfc.helpers.TroikaFlexState
import com.yandex.payment.sdk.transportcards.nfc.helpers.TroikaNumberReaderImpl
import com.yandex.payment.sdk.transportcards.nfc.model.ReadBlocks
import com.yandex.payment.sdk.transportcards.nfc.model.ReadBlocksResult
import com.yandex.payment.sdk.transportcards.nfc.model.WriteBlocksResult
import com.yandex.xplat.payment.sdk.ExtendedEventReporter
import com.yandex.xplat.payment.sdk.PaymentAnalytics
import java.lang.ref.WeakReference
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableSharedFlow

internal class TroikaNfcController(
    activity: AppCompatActivity,
    private val nfcControllerCallback: NfcControllerCallback
) {

    /**
     * Held weakly so the controller does not keep a destroyed activity alive; every step that
     * needs the activity quietly does nothing once getActivity returns null.
     */
    private val activityRef = WeakReference<AppCompatActivity>(activity)

    /**
     * On NFC turning on, reader mode is enabled again so a later tap runs the pending action;
     * turning it off only reports the change.
     */
    private val stateReceiver = NfcStateReceiver(
        object : NfcStateReceiver.NfcStateListener {
            override fun onNfcOn() {
                eventReporter?.reportEvent(PaymentAnalytics.events.nfcEnabled())
                nfcControllerCallback.onNfcStateChanged(true)
                enableReaderMode {
                    // flexState is read when a tag is discovered, not when NFC turns on, so an
                    // action set afterwards still runs.
                    flexState?.performNextAction(this@TroikaNfcController)
                }
            }

            override fun onNfcOff() {
                eventReporter?.reportEvent(PaymentAnalytics.events.nfcDisabled())
                nfcControllerCallback.onNfcStateChanged(false)
            }
        }
    )

    private var nfcAdapter: NfcAdapter? = null
    private var readerCallback: NfcReaderCallback? = null
    /**
     * Null until init; while null, the block read and write actions are skipped without any
     * callback.
     */
    private var scope: CoroutineScope? = null
    private var eventReporter: ExtendedEventReporter? = null

    /**
     * The pending action; null means a discovered tag triggers nothing. Each routine sets it back
     * to null when it finishes, so one tap runs an action once.
     */
    private var flexState: TroikaFlexState? = null
    private var receiverRegistered = false
    /**
     * Last tag seen by the reader callback and used by every action; it stays null until a tag is
     * discovered.
     */
    private var tag: Tag? = null

    fun init(
        eventReporter: ExtendedEventReporter,
        scope: CoroutineScope,
        transportEventFlow: MutableSharedFlow<TransportCardExternalEvent>,
        transportReadCardActionHandler: TransportReadCardActionHandler,
        transportReadBlocksActionHandler: TransportReadBlocksActionHandler,
        transportWriteBlocksActionHandler: TransportWriteBlocksActionHandler,
        transportFinishNfcActionHandler: TransportFinishNfcActionHandler,
    ) {
        this.scope = scope
        this.eventReporter = eventReporter

        // The adapter must be fetched before reader mode can be enabled. If NFC is off now, the
        // receiver's onNfcOn enables reader mode later.
        initNfcAdapter()
        registerStateReceiver()
        if (nfcAdapter?.isEnabled == true) enableReaderMode { flexState?.performNextAction(this) }

        // The three card actions only store state and wait for a tag; the finish action stops
        // listening instead.
        transportReadCardActionHandler.setListener(::setState)
        transportReadBlocksActionHandler.setListener(::setState)
        transportWriteBlocksActionHandler.setListener(::setState)
        transportFinishNfcActionHandler.setListener(::stopNFCListenAction)

        // Collects for as long as the scope lives; each event goes to whatever state is current at
        // that moment.
        scope.launch {
            transportEventFlow.collect {
                handleEvent(it)
            }
        }
    }

    /**
     * Unregisters the state receiver first, so turning NFC back on cannot re-enable reader mode,
     * then stops reader mode.
     */
    private fun stopNFCListenAction(action: TransportFinishNfcAction) {
        val activity = getActivity() ?: return
        release()
        nfcAdapter?.disableReaderMode(getActivity())
    }

    /**
     * Stops listening to the NFC switch; the screen calls it when it goes away.
     */
    fun release() {
        // The flag prevents a second unregisterReceiver, which Android rejects with
        // IllegalArgumentException for a receiver that is not registered.
        if (receiverRegistered) getActivity()?.unregisterReceiver(stateReceiver)
        receiverRegistered = false
    }

    @Suppress("UnusedPrivateMember")
    private fun writeBlocksAction(action: TransportWriteBlocksAction) {
        // The write runs on the IO dispatcher; the state is cleared and the result delivered on
        // Main, keeping the callback on the UI thread.
        scope?.let { currentScope ->
            if (currentScope.isActive) {
                currentScope.launch(Dispatchers.IO) {
                    val result: WriteBlocksResult = TroikaBlocksWriterImpl(tag, eventReporter).write(action)
                    withContext(Dispatchers.Main) {
                        flexState = null
                        nfcControllerCallback.onWriteBlocksResult(result)
                    }
                }
            }
        }
    }

    /**
     * Reads the number on the reader callback's thread, then switches to the UI thread. A null
     * number takes the generic error branch; otherwise the number goes to clearStateWithTag.
     */
    private fun readCardAction(action: TransportReadCardAction) {
        readNumber(tag)?.let {
            getActivity()?.runOnUiThread {
                clearStateWithTag(action, it)
            }
        } ?: getActivity()?.runOnUiThread {
            clearStateForRead(action)
        }
    }

    private fun clearStateForRead(action: TransportReadCardAction) {
        flexState = null
        action.onError.invoke(
            TroikaFlexError(
                TroikaFlexError.NOT_CHECK_PARAMS_FOR_CARD_COMMON, null
            ).toAdapterError()
        )
    }

    /**
     * Here tag is the card number string, which shadows the Tag field.
     */
    private fun clearStateWithTag(action: TransportReadCardAction, tag: String) {
        flexState = null

        action.onError.invoke(
            TroikaFlexError(tag).toAdapterError()
        )
    }

    @Suppress("UnusedPrivateMember")
    private fun readBlocksAction(action: TransportReadBlocksAction) {
        scope?.let { currentScope ->
            if (currentScope.isActive) {
                currentScope.launch(Dispatchers.IO) {
                    val blocks: List<ReadBlocks> = TroikaBlocksReaderImpl(tag, eventReporter).read(action)
                    withContext(Dispatchers.Main) {
                        // When no blocks come back, the state is still cleared but no result is
                        // reported.
                        if (blocks.isNotEmpty()) {
                            flexState = null
                            nfcControllerCallback.onReadBlocksResult(ReadBlocksResult(blocks))
                        } else {
                            flexState = null
                        }
                    }
                }
            }
        }
    }

    /**
     * Yields null when no state is pending, so an OTP that arrives with no pending action is
     * dropped.
     */
    private suspend fun handleEvent(event: TransportCardExternalEvent) = when (event) {
        is TransportCardExternalEvent.Bank.Otp -> flexState?.performBankOtp(event, this)
    }

    private fun registerStateReceiver() {
        val activity = getActivity() ?: return
        val filter = IntentFilter(NfcAdapter.ACTION_ADAPTER_STATE_CHANGED)
        // Context.RECEIVER_NOT_EXPORTED exists only from API 33, so older versions use the
        // two-argument overload.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            activity.registerReceiver(stateReceiver, filter, Context.RECEIVER_NOT_EXPORTED)
        } else {
            activity.registerReceiver(stateReceiver, filter)
        }
        // Set even if registration was never reached, because the early return skips this line
        // when the activity is gone.
        receiverRegistered = true
    }

    private fun initNfcAdapter() {
        val activity = getActivity() ?: return
        // getDefaultAdapter returns null on devices without NFC; isNfcAvailable reports
        // availability from exactly that null.
        nfcAdapter = NfcAdapter.getDefaultAdapter(activity)
    }

    private fun enableReaderMode(onDiscovered: () -> Unit) {
        // Each call replaces the previous callback. The new one stores the tag before invoking
        // onDiscovered, so the action sees the fresh tag.
        readerCallback = NfcReaderCallback { tag ->
            this@TroikaNfcController.tag = tag
            onDiscovered.invoke()
        }
        getActivity()?.let {
            nfcAdapter?.enableReaderMode(
                it,
                readerCallback,
                NfcAdapter.FLAG_READER_NFC_A or
                    NfcAdapter.FLAG_READER_NFC_B or
                    NfcAdapter.FLAG_READER_NFC_F or
                    NfcAdapter.FLAG_READER_NFC_V,
                null
            )
        }
    }

    private fun readNumber(tag: Tag?): String? =
        TroikaNumberReaderImpl(tag, eventReporter).read()

    /**
     * Maps each parameter type to a state object whose performNextAction calls the matching
     * routine; for example, a TransportReadCardAction becomes a ReadCardNumber state that runs
     * readCardAction with those parameters on the next tap. A finish action clears the state.
     */
    private fun setState(actionParams: FlexActionParameters) {
        flexState = when (actionParams) {
            is TransportReadCardAction -> object : TroikaFlexState.ReadCardNumber() {
                override val readCardAction: TransportReadCardAction = actionParams
                override fun performNextAction(controller: TroikaNfcController) = readCardAction(readCardAction)
            }
            is TransportReadBlocksAction -> object : TroikaFlexState.ReadBlocksCard() {
                override val readBlocksAction: TransportReadBlocksAction = actionParams
                override fun performNextAction(controller: TroikaNfcController) = readBlocksAction(readBlocksAction)
            }
            is TransportWriteBlocksAction -> object : TroikaFlexState.WriteBlocksCard() {
                override val writeBlocksAction: TransportWriteBlocksAction = actionParams
                override fun performNextAction(controller: TroikaNfcController) = writeBlocksAction(writeBlocksAction)
            }
            is TransportFinishNfcAction -> null
        }
    }

    /**
     * Reports the availability event each time it is called; the result stays false if init never
     * found an activity.
     */
    fun isNfcAvailable(): Boolean {
        eventReporter?.reportEvent(PaymentAnalytics.events.nfcAvailable(nfcAdapter != null))
        return nfcAdapter != null
    }

    private fun getActivity() = activityRef.get()
}
