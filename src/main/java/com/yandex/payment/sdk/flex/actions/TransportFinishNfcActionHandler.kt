package com.yandex.payment.sdk.flex.actions

import com.yandex.payment.sdk.flex.api.actions.FlexActionParameters.TransportFinishNfcAction
import com.yandex.payment.sdk.flex.api.models.FlexAction

/**
 * Asks the transport-card screen's NFC controller, which sets itself as the listener, for ending
 * the NFC session.
 */
class TransportFinishNfcActionHandler : FlexActionHandler<FlexAction> {
    private var listener: ((TransportFinishNfcAction) -> Unit)? = null

    fun setListener(listener: ((TransportFinishNfcAction) -> Unit)?) {
        this.listener = listener
    }

    override suspend fun handle(action: FlexAction, params: Map<String, Any?>) {
        listener?.invoke(TransportFinishNfcAction(params))
    }
}
