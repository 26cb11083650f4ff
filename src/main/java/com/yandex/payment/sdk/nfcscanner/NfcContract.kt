/*
 * Lets a fragment receive card data that a child NFC scanner publishes as a fragment result. The
 * listener sits on the child fragment manager, so the scanner must be a child of this fragment.
 */
package com.yandex.payment.sdk.nfcscanner

import android.os.Bundle
import androidx.fragment.app.Fragment

fun Fragment.listenForNfcResult(cardDetected: (NfcResult) -> Unit) {
    childFragmentManager.setFragmentResultListener("nfc_fragment_request_key", this) { requestKey, bundle ->
        deliverNfcResult(cardDetected, requestKey, bundle)
    }
}

private fun deliverNfcResult(
    cardDetected: (NfcResult) -> Unit,
    requestKey: String,
    bundle: Bundle
) {
    // An absent or unreadable result is dropped.
    runCatching {
        // These key names must match the ones NfcScannerFragment writes.
        bundle.getParcelable<NfcResult>("nfc_fragment_bundle_key")
    }.getOrNull()
        ?.let(cardDetected)
}
