/*
 * Hides the overlay named by a CustomHideOverlayAction through the adapter's route handler, and
 * runs the action's fallback when nothing was hidden.
 */
package com.yandex.fintechsdk.features.bdui.internal.presentation.action.navigation.hideoverlay

import com.yandex.fintechsdk.adapters.flex.sdk.api.FlexAdapter
import com.yandex.fintechsdk.core.bdui.api.action.BduiAction
import com.yandex.fintechsdk.core.bdui.api.action.BduiActionHandler
import com.yandex.fintechsdk.core.bdui.api.action.BduiHandlingContext

internal class CustomHideOverlayActionHandler(
    private val adapter: FlexAdapter?,
) : BduiActionHandler {

    override fun handle(action: BduiAction, context: BduiHandlingContext) {
        if (action !is CustomHideOverlayAction) return
        // A missing adapter or route handler counts as not hidden, so onNotHidden runs in that
        // case too.
        val hidden = adapter?.routeHandler?.hideOverlay(
            tag = action.tag,
            withAnimation = action.withAnimation,
            customProps = action.customProps,
        ) ?: false
        if (!hidden) {
            action.onNotHidden?.let { context.actionDispatcher.dispatch(it) }
        }
    }
}
