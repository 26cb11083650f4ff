/*
 * Runs MIFARE Classic card reads and writes for an activity through Android NFC reader mode.
 * attach must come first: it stores the activity and dialog callback as weak references and
 * fetches the adapter, and until then every activity-dependent call does nothing. readCardNumber
 * registers a broadcast receiver for NFC state changes, saves the read request as pendingAction
 * and runs it at once. The receiver runs that request again when NFC is switched on. A discovered
 * tag is stored in the shared mifareClassic field, which readNumber, readBlocks and writeBlocks
 * all use, and stop releases the tag, reader mode, receiver and pending request.
 */
package com.yandex.fintechsdk.core.nfc.impl.internal

import android.nfc.NfcAdapter
import android.nfc.tech.MifareClassic
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.yandex.fintechsdk.core.analytics.api.Analytics
import com.yandex.fintechsdk.core.nfc.api.NfcCardType
import com.yandex.fintechsdk.core.nfc.api.callback.NfcDialogCallback
import com.yandex.fintechsdk.core.nfc.api.callback.NfcStateCallback
import com.yandex.fintechsdk.core.nfc.api.controller.NfcController
import com.yandex.fintechsdk.core.nfc.api.model.ReadBlocksResult
import com.yandex.fintechsdk.core.nfc.api.model.ReadKey
import com.yandex.fintechsdk.core.nfc.api.model.WriteBlocksResult
import com.yandex.fintechsdk.core.nfc.api.model.WriteKey
import com.yandex.fintechsdk.core.nfc.impl.internal.analytics.reportCloseError
import com.yandex.fintechsdk.core.nfc.impl.internal.analytics.reportConnectError
import com.yandex.fintechsdk.core.nfc.impl.internal.analytics.reportConnectStart
import com.yandex.fintechsdk.core.nfc.impl.internal.analytics.reportNfcAvailable
import com.yandex.fintechsdk.core.nfc.impl.internal.analytics.reportNfcOff
import com.yandex.fintechsdk.core.nfc.impl.internal.analytics.reportNfcOn
import com.yandex.fintechsdk.core.nfc.impl.internal.callback.NfcReaderCallback
import com.yandex.fintechsdk.core.nfc.impl.internal.cardtype.toNumberDecoder
import com.yandex.fintechsdk.core.nfc.impl.internal.cardtype.toReadKeys
import com.yandex.fintechsdk.core.nfc.impl.internal.exception.MifareClassicException
import com.yandex.fintechsdk.core.nfc.impl.internal.helpers.BlockReader
import com.yandex.fintechsdk.core.nfc.impl.internal.helpers.BlockWriter
import com.yandex.fintechsdk.core.nfc.impl.internal.helpers.NumberReaderImpl
import com.yandex.fintechsdk.core.nfc.impl.internal.nfcstate.NfcStateListener
import com.yandex.fintechsdk.core.nfc.impl.internal.nfcstate.NfcStateReceiver
import java.io.IOException
import java.lang.ref.WeakReference
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Implementation of [NfcController] interface.
 *
 * @property adapter is object that represents an NFC adapter on the device.
 * @property mifareClassic is the class of NFC tags that use MIFARE Classic technology.
 * @property readerCallback is callback passed to reader mode.
 */
internal class NfcControllerImpl(
    private val nfcStateCallback: NfcStateCallback,
    private val analytics: Analytics
) : NfcController {

    private companion object

    private var adapter: NfcAdapter? = null
    private var mifareClassic: MifareClassic? = null
    private var readerCallback: NfcReaderCallback? = null
    /**
     * Weak references keep this controller from holding the activity or dialog callback alive;
     * once either is collected, the calls that need it are skipped without error.
     */
    private var activityRef = WeakReference<AppCompatActivity?>(null)
    private var dialogCallbackRef = WeakReference<NfcDialogCallback?>(null)
    /**
     * Holds the most recent readCardNumber request so it can be replayed when NFC turns on; stop
     * resets it to a no-op.
     */
    private var pendingAction: () -> Unit = {}
    private val stateReceiver = NfcStateReceiver(
        object : NfcStateListener {
            override fun onNfcOff() {
                analytics.reportNfcOff()
                nfcStateCallback.onNfcStateChanged(false)
            }

            override fun onNfcOn() {
                analytics.reportNfcOn()
                nfcStateCallback.onNfcStateChanged(true)
                // A read requested while NFC was off starts once the user enables it; after stop,
                // this runs the empty lambda.
                pendingAction()
            }
        }
    )

    private fun closeConnection() {
        try {
            // The field is cleared only when close returns normally; if close throws, the old tag
            // object stays in the field and the failure goes to analytics.
            mifareClassic?.close()
            mifareClassic = null
        } catch (exception: Exception) {
            analytics.reportCloseError(exception.message.toString())
        }
    }

    private fun startReaderMode(
        onError: () -> Unit,
        onReadTag: () -> Unit
    ) {
        // Reader mode calls this for each discovered tag, and each call overwrites the shared
        // mifareClassic field used by the read and write methods.
        readerCallback = NfcReaderCallback { tag ->
            try {
                analytics.reportConnectStart()
                mifareClassic = MifareClassic.get(tag)
                // MifareClassic.get returns null for tags without MIFARE Classic support, and
                // throwing here sends that case down the same onError path as a failed connect.
                if (mifareClassic == null) throw MifareClassicException()
                // Timeout in milliseconds for transceive operations on the connected tag.
                mifareClassic?.timeout = 10_000
                mifareClassic?.connect()
                onReadTag()
            } catch (exception: MifareClassicException) {
                onError()
                analytics.reportConnectError(exception.message.toString())
            } catch (exception: IOException) {
                onError()
                analytics.reportConnectError(exception.message.toString())
            }
        }

        // Without a live activity, reader mode is never enabled, so the request neither completes
        // nor calls onError.
        getActivity()?.let {
            adapter?.enableReaderMode(
                it,
                readerCallback,
                NfcAdapter.FLAG_READER_NFC_A or NfcAdapter.FLAG_READER_NFC_B or
                    NfcAdapter.FLAG_READER_NFC_F or NfcAdapter.FLAG_READER_NFC_V,
                null
            )
        }
    }

    private fun getActivity(): AppCompatActivity? {
        return activityRef.get()
    }

    private fun readNumber(
        cardType: NfcCardType,
        onError: () -> Unit,
        onSuccess: (String) -> Unit,
        closeOnResult: Boolean
    ) {
        // Runs on the thread that delivers the reader callback, and only the result is posted to
        // the UI thread.
        val number = NumberReaderImpl(mifareClassic, analytics).readCardNumber(
            cardType.toReadKeys(),
            cardType.toNumberDecoder()
        )

        // If the activity is gone, neither callback runs and the connection is left open.
        activityRef.get()?.runOnUiThread {
            // A null number is treated as failure, and the connection is always closed then. On
            // success it is closed only when closeOnResult is set, which leaves the tag connected
            // for readBlocks or writeBlocks.
            if (number == null) {
                onError()
                closeConnection()
            } else {
                onSuccess(number)
                if (closeOnResult) closeConnection()
            }
        }
    }
    private fun enableAndRead(
        onError: () -> Unit,
        cardType: NfcCardType,
        onSuccess: (String) -> Unit,
        closeOnResult: Boolean
    ) {
        startReaderMode(
            onError = onError,
            onReadTag = { readNumber(cardType, onError, onSuccess, closeOnResult) }
        )
    }

    private fun registerStateReceiver() {
        getActivity()?.let { activity ->
            activity.registerReceiver(
                stateReceiver,
                NfcStateReceiver.createIntentFilter()
            )

            // Reports the current state right away, so the caller does not wait for a broadcast;
            // when NFC is off, the dialog asks the user to enable it.
            val isOn = isNfcEnabled()
            nfcStateCallback.onNfcStateChanged(isOn)
            if (!isOn) dialogCallbackRef.get()?.showNfcDialog()
        }
    }

    override fun attach(activity: AppCompatActivity, nfcDialogCallback: NfcDialogCallback) {
        activityRef = WeakReference(activity)
        adapter = NfcAdapter.getDefaultAdapter(activity)
        dialogCallbackRef = WeakReference(nfcDialogCallback)
    }

    override fun stop() {
        closeConnection()
        getActivity()?.let {
            try {
                // Both calls share one try, so if disableReaderMode throws, the receiver is not
                // unregistered and the exception is only reported.
                adapter?.disableReaderMode(getActivity())
                it.unregisterReceiver(stateReceiver)
            } catch (exception: Exception) {
                analytics.reportCloseError(exception.message.toString())
            }
        }
        pendingAction = {}
    }

    override fun isNfcAvailable(): Boolean {
        // Also reported on every call; the adapter is null before attach and on devices without
        // NFC.
        analytics.reportNfcAvailable(adapter != null)
        return adapter != null
    }

    override fun readCardNumber(
        cardType: NfcCardType,
        closeOnResult: Boolean,
        onSuccess: (String) -> Unit,
        onError: () -> Unit
    ) {
        registerStateReceiver()
        // The request is saved before it runs, so the state receiver can repeat it when NFC turns
        // on after being reported off.
        pendingAction = {
            enableAndRead(onError, cardType, onSuccess, closeOnResult)
        }
        pendingAction()
    }

    override fun readBlocks(
        keys: List<ReadKey>,
        onSuccess: (keys: ReadBlocksResult) -> Unit,
        onError: () -> Unit
    ) {
        // lifecycleScope ties the operation to the activity's lifecycle, and no coroutine starts
        // when the activity is gone.
        getActivity()?.lifecycleScope?.launch {
            // Cancellation is passed on so the coroutine can stop.
            val result = try {
                // Uses whatever tag is currently connected in mifareClassic, usually one left open
                // by readCardNumber with closeOnResult set.
                Result.success(BlockReader(analytics, mifareClassic).readBlocks(keys))
            } catch (exception: CancellationException) {
                throw exception
            } catch (exception: Throwable) {
                Result.failure(exception)
            }

            if (result.isSuccess) {
                withContext(Dispatchers.Main) {
                    onSuccess(result.getOrThrow())
                }
            }

            // A failed read also closes the connection, so any later block access needs a new tag
            // discovery.
            if (result.isFailure) {
                onError()
                closeConnection()
            }
        }
    }

    override fun writeBlocks(
        keys: List<WriteKey>,
        onSuccess: (keys: WriteBlocksResult) -> Unit,
        onError: () -> Unit
    ) {
        getActivity()?.lifecycleScope?.launch {
            // Cancellation is passed on so the coroutine can stop.
            val result = try {
                Result.success(BlockWriter(mifareClassic, analytics).writeBlocks(keys))
            } catch (exception: CancellationException) {
                throw exception
            } catch (exception: Throwable) {
                Result.failure(exception)
            }

            if (result.isSuccess) {
                withContext(Dispatchers.Main) {
                    onSuccess(result.getOrThrow())
                }
            }

            // Unlike readBlocks, a failed write leaves the tag connection open.
            if (result.isFailure) {
                onError()
            }
        }
    }

    fun isNfcEnabled(): Boolean {
        // Reports false when no adapter exists, for example before attach.
        return adapter?.isEnabled ?: false
    }
}
