/*
 * Told whether NFC is enabled after its state changes.
 */
package com.yandex.fintechsdk.core.nfc.api.callback

fun interface NfcStateCallback {
    fun onNfcStateChanged(isEnabled: Boolean)
}
