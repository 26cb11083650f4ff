package com.yandex.payment.sdk.flex.actions

import com.yandex.payment.sdk.flex.api.models.FlexAction
import com.yandex.payment.sdk.route.NativeRoutesExecutor

/**
 * Ends the flow: the screen that registered the finish route closes.
 */
class FinishFlowActionHandler(
    private val nativeRoutesExecutor: NativeRoutesExecutor
) : FlexActionHandler<FlexAction> {
    override suspend fun handle(action: FlexAction, params: Map<String, Any?>) {
        nativeRoutesExecutor.execute(FinishRoute(params))
    }
}
