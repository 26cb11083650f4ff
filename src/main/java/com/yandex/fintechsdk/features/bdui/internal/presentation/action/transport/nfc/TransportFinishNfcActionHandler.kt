/*
 * Stops the NFC controller when the finish action arrives, provided the provider currently
 * supplies one.
 */
package com.yandex.fintechsdk.features.bdui.internal.presentation.action.transport.nfc

import com.yandex.fintechsdk.core.bdui.api.action.BduiAction
import com.yandex.fintechsdk.core.bdui.api.action.BduiActionHandler
import com.yandex.fintechsdk.core.bdui.api.action.BduiHandlingContext
import com.yandex.fintechsdk.features.bdui.api.dependencies.nfc.NfcControllerProvider

internal class TransportFinishNfcActionHandler(
    private val nfcControllerProvider: NfcControllerProvider
) : BduiActionHandler {

    override fun handle(action: BduiAction, context: BduiHandlingContext) {
        // Any action may reach this handler, so every other type is ignored.
        if (action is TransportFinishNfcAction) {
            // A null controller means nothing to stop, so the call is skipped.
            nfcControllerProvider.getNfcController()?.stop()
        }
    }
}
