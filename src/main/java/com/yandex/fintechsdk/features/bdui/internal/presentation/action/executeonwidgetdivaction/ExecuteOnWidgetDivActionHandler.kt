/*
 * Forwards an ExecuteOnWidgetDivAction to the host's actions delegate, which runs the div action
 * on the named widget. Each nested outcome action becomes a callback that dispatches it back
 * through the BDUI action dispatcher.
 */
package com.yandex.fintechsdk.features.bdui.internal.presentation.action.executeonwidgetdivaction

import com.yandex.fintechsdk.core.bdui.api.action.BduiAction
import com.yandex.fintechsdk.core.bdui.api.action.BduiActionHandler
import com.yandex.fintechsdk.core.bdui.api.action.BduiHandlingContext
import com.yandex.fintechsdk.core.bdui.api.action.NestedAction
import com.yandex.fintechsdk.features.bdui.api.dependencies.navigation.action.BduiActionsDelegate
import org.json.JSONObject

internal class ExecuteOnWidgetDivActionHandler(
    private val delegate: BduiActionsDelegate,
) : BduiActionHandler {

    override fun handle(action: BduiAction, context: BduiHandlingContext) {
        if (action !is ExecuteOnWidgetDivAction) return
        // The kotlinx JsonObject payload is turned into an org.json JSONObject by re-parsing its
        // string form; a null payload stays null.
        delegate.openWidget(
            logId = action.logId,
            payload = action.payload?.let { JSONObject(it.toString()) },
            url = action.url,
            widgetId = action.widgetId,
            onFail = action.onFail.toCallback(context),
            onSuccess = action.onSuccess.toCallback(context),
            onWidgetNotFound = action.onWidgetNotFound.toCallback(context),
        )
    }

    /**
     * An unset nested action gives a null callback rather than an empty lambda, so the delegate
     * receives null for that outcome.
     */
    private fun NestedAction?.toCallback(context: BduiHandlingContext): (() -> Unit)? {
        val nested = this ?: return null
        return { context.actionDispatcher.dispatch(nested) }
    }
}
