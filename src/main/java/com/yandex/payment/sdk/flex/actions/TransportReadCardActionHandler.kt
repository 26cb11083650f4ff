package com.yandex.payment.sdk.flex.actions

import com.yandex.payment.sdk.flex.api.actions.FlexActionParameters
import com.yandex.payment.sdk.flex.api.models.FlexAction

/**
 * Asks the transport-card screen's NFC controller, which sets itself as the listener, for reading
 * the travel card; what the read gives goes to [onResult].
 */
class TransportReadCardActionHandler : FlexActionHandler<FlexAction> {
    private var listener: ((FlexActionParameters) -> Unit)? = null

    var onResult: ((Map<String, Any?>) -> Unit)? = null

    fun setListener(listener: ((FlexActionParameters) -> Unit)?) {
        this.listener = listener
    }

    override suspend fun handle(action: FlexAction, params: Map<String, Any?>) {
        listener?.invoke(FlexActionParameters.TransportReadCardAction(params) { onResult?.invoke(it) })
    }
}
