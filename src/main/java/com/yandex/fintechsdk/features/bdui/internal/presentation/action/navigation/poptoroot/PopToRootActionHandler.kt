/*
 * Passes a PopToRootAction's animation flag to the adapter's route handler and ignores every other
 * action.
 */
package com.yandex.fintechsdk.features.bdui.internal.presentation.action.navigation.poptoroot

import com.yandex.fintechsdk.adapters.flex.sdk.api.FlexAdapter
import com.yandex.fintechsdk.core.bdui.api.action.BduiAction
import com.yandex.fintechsdk.core.bdui.api.action.BduiActionHandler
import com.yandex.fintechsdk.core.bdui.api.action.BduiHandlingContext

internal class PopToRootActionHandler(
    private val adapter: FlexAdapter?,
) : BduiActionHandler {

    override fun handle(action: BduiAction, context: BduiHandlingContext) {
        if (action !is PopToRootAction) return
        // With no adapter or route handler, the call is skipped and nothing is dispatched to
        // report it.
        adapter?.routeHandler?.popToRoot(action.animated)
    }
}
