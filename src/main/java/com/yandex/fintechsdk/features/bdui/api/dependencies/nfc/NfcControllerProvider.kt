/*
 * Supplies the NFC controller on demand, returning null when none is available.
 */
package com.yandex.fintechsdk.features.bdui.api.dependencies.nfc

import com.yandex.fintechsdk.core.nfc.api.controller.NfcController

interface NfcControllerProvider {

    fun getNfcController(): NfcController?
}
