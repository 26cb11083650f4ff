/*
 * Measures a document view by its id and writes its screen position and size, in dp, into a
 * document variable. It dispatches onSuccess after the write, or onError when the adapter, the
 * view or the state manager is missing.
 */
package com.yandex.fintechsdk.features.bdui.internal.presentation.action.viewcoordinates

import com.yandex.fintechsdk.adapters.flex.sdk.api.FlexAdapter
import com.yandex.fintechsdk.core.bdui.api.action.BduiAction
import com.yandex.fintechsdk.core.bdui.api.action.BduiActionHandler
import com.yandex.fintechsdk.core.bdui.api.action.BduiHandlingContext

internal class GetViewCoordinatesBduiActionHandler(
    private val flexAdapter: FlexAdapter?,
) : BduiActionHandler {

    override fun handle(action: BduiAction, context: BduiHandlingContext) {
        if (action !is GetViewCoordinatesAction) return
        val view = flexAdapter?.findViewById(action.viewId)
        val stateManager = flexAdapter?.stateManager
        if (view == null || stateManager == null) {
            action.onError?.let { context.actionDispatcher.dispatch(it) }
            return
        }
        // getLocationOnScreen fills the two slots with the view's top-left x and y in pixels.
        val location = IntArray(2)
        view.getLocationOnScreen(location)
        // Dividing by density converts pixels to dp, and the results are floats. For example, x =
        // 300 px at density 3.0 gives 100.0.
        val density = view.resources.displayMetrics.density
        val coordinates = mapOf(
            X to location[0] / density,
            Y to location[1] / density,
            WIDTH to view.width / density,
            HEIGHT to view.height / density,
        )
        stateManager.update(mapOf(action.variableName to coordinates), emptyList())
        action.onSuccess?.let { context.actionDispatcher.dispatch(it) }
    }

    private companion object {
        const val X = "x"
        const val Y = "y"
        const val WIDTH = "width"
        const val HEIGHT = "height"
    }
}
