package com.yandex.fintechsdk.core.nfc.api.callback

fun interface NfcDialogCallback {

    /**
     * Asks the user to turn NFC on.
     */
    fun showNfcDialog()
}
