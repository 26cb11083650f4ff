/*
 * Picks a route from the action's screen name, runs it through NativeRoutesExecutor, and reports
 * an analytics event whenever no route could be run.
 */
package com.yandex.payment.sdk.flex.actions

import com.yandex.payment.sdk.flex.api.models.FlexAction
import com.yandex.payment.sdk.route.NativeRoutesExecutor
import com.yandex.xplat.eventus.common.EventusEvent
import com.yandex.xplat.eventus.common.ValueMapBuilder
import com.yandex.xplat.payment.sdk.ExtendedEventReporter

/**
 * Opens the native payment or card binding screen named by the action's "screen".
 */
class ShowNativeScreenActionHandler(
    private val nativeRoutesExecutor: NativeRoutesExecutor,
    private val eventReporter: ExtendedEventReporter
) : FlexActionHandler<FlexAction> {
    override suspend fun handle(action: FlexAction, params: Map<String, Any?>) {
        val screen = params["screen"] as? String
        val route = when (screen) {
            "payment" -> PaymentRoute(params)
            "bind" -> BindRoute(params)
            else -> null
        }
        // The event fires for a missing or unknown "screen", and also when execute returns false
        // for a known one, so a "bind" or "payment" screen the executor refuses is reported the
        // same way.
        if (route == null || !nativeRoutesExecutor.execute(route)) {
            eventReporter.reportEvent(
                EventusEvent.create("flex_unknown_native_screen", ValueMapBuilder.fromMap(mutableMapOf()))
            )
        }
    }
}
