/*
 * States of an NFC scan session, as four singleton objects.
 */
package com.yandex.payment.sdk.nfcscanner.tools

sealed interface NfcScanState {
    object Enabled: NfcScanState
    object Idle : NfcScanState
    object Disabled : NfcScanState
    object ScanInProgress : NfcScanState
}
