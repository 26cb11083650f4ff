/*
 * Passes NFC on and off changes into the shared screen state.
 */
package com.yandex.fintechsdk.flows.payment.kit.internal.di.paymentkit.core.nfc.callback

import com.yandex.fintechsdk.adapters.flex.sdk.api.FlexAdapter
import com.yandex.fintechsdk.core.bdui.api.state.BduiStateTag
import com.yandex.fintechsdk.core.nfc.api.callback.NfcStateCallback

/**
 * Puts the NFC switch state into the screen state, where the transport card screens read it.
 */
internal class NfcControllerCallbackImpl(
    private val adapter: FlexAdapter,
) : NfcStateCallback {

    override fun onNfcStateChanged(isEnabled: Boolean) {
        // Writes {TicketWriteState: {isNfcEnabled: value}} with the SEND_TO_BACKEND tag. When the
        // adapter has no stateManager, the change is dropped.
        adapter.stateManager?.update(
            payload = mapOf(SCREEN_STATE_FIELD to mapOf(NFC_ENABLED_FIELD to isEnabled)),
            tags = listOf(BduiStateTag.SEND_TO_BACKEND.key),
        )
    }

    /**
     * Keys of the nested payload written by onNfcStateChanged.
     */
    private companion object {
        const val SCREEN_STATE_FIELD = "TicketWriteState"
        const val NFC_ENABLED_FIELD = "isNfcEnabled"
    }
}
