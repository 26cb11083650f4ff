package com.yandex.payment.sdk.flex.actions

import com.yandex.payment.sdk.flex.api.models.FlexAction
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch

/**
 * Hands the document's event on to the app: the transport-card screen's flow and the SDK's
 * external event flow both get the action's parameters.
 */
class SendExternalEventActionHandler(
    private val transportCardFlow: MutableSharedFlow<Any>,
    private val externalEventFlow: MutableSharedFlow<Any>,
    private val externalScope: CoroutineScope
) : FlexActionHandler<FlexAction> {
    override suspend fun handle(action: FlexAction, params: Map<String, Any?>) {
        externalScope.launch {
            transportCardFlow.emit(params)
            externalEventFlow.emit(params)
        }
    }
}
