/*
 * Reports a document's analytics event to the SDK's Analytics, passing on the name and params
 * exactly as they arrive.
 */
package com.yandex.fintechsdk.features.bdui.internal.presentation.action.analytics

import com.yandex.fintechsdk.core.analytics.api.Analytics
import com.yandex.fintechsdk.core.analytics.api.event.Event
import com.yandex.fintechsdk.core.bdui.api.action.BduiAction
import com.yandex.fintechsdk.core.bdui.api.action.BduiActionHandler
import com.yandex.fintechsdk.core.bdui.api.action.BduiHandlingContext

internal class SendAnalyticsEventActionHandler(
    private val analytics: Analytics,
) : BduiActionHandler {

    override fun handle(action: BduiAction, context: BduiHandlingContext) {
        // Handlers receive the general BduiAction type, so any other action is ignored.
        if (action !is SendAnalyticsEventAction) return
        analytics.reportEvent(Event(name = action.name, params = action.params))
    }
}
