/*
 * Callback contract notified when the NFC adapter settles on or off.
 */
package com.yandex.fintechsdk.core.nfc.impl.internal.nfcstate

interface NfcStateListener {
    fun onNfcOff()
    fun onNfcOn()
}
