/*
 * Keeps the NFC controller and the first reported enabled flag across fragment recreation. The
 * fragment obtains this view model through the companion factory.
 */
package com.yandex.payment.sdk.nfcscanner

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.yandex.payment.common.interfaces.NfcCallbacks
import com.yandex.payment.sdk.nfcscanner.tools.NfcController

class NfcScannerViewModel : ViewModel() {
    private var controller: NfcController? = null
    private var nfcEnabled: Boolean? = null

    fun getOrCreateController(callbacks: NfcCallbacks): NfcController {
        // Callbacks passed after the first call are ignored, and the first controller is reused.
        return controller ?: NfcController(callbacks).also { controller = it }
    }

    fun initEnabled(isEnabled: Boolean) {
        // Only the first value is kept; later calls change nothing.
        if (nfcEnabled == null) {
            nfcEnabled = isEnabled
        }
    }

    companion object {
        private val factory = object : ViewModelProvider.Factory {
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                if (modelClass == NfcScannerViewModel::class.java) {
                    @Suppress("UNCHECKED_CAST")
                    return NfcScannerViewModel() as T
                }
                // Any other class makes the factory throw IllegalStateException.
                error("Unknown view model")
            }
        }

        val viewModelFactory: ViewModelProvider.Factory
            get() = factory
    }
}
