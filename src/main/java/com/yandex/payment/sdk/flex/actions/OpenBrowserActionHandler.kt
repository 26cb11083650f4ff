package com.yandex.payment.sdk.flex.actions

import com.yandex.payment.sdk.flex.api.models.FlexAction
import com.yandex.payment.sdk.route.NativeRoutesExecutor

/**
 * Opens the action's "url" in the browser through the web route.
 */
class OpenBrowserActionHandler(
    private val nativeRoutesExecutor: NativeRoutesExecutor
) : FlexActionHandler<FlexAction> {
    override suspend fun handle(action: FlexAction, params: Map<String, Any?>) {
        val url = params["url"] as? String ?: return
        nativeRoutesExecutor.execute(WebRoute(url))
    }
}
