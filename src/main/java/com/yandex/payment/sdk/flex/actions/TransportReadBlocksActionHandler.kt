package com.yandex.payment.sdk.flex.actions

import com.yandex.payment.sdk.flex.api.models.FlexAction

/**
 * Asks the transport-card screen, which sets itself as the listener, for reading the card's blocks.
 */
class TransportReadBlocksActionHandler : FlexActionHandler<FlexAction> {
    var listener: ((Map<String, Any?>) -> Unit)? = null

    override suspend fun handle(action: FlexAction, params: Map<String, Any?>) {
        listener?.invoke(params)
    }
}
