/*
 * Turns a ShowCutoutAction into a CutoutConfig and hands it to the host's actions delegate, which
 * draws the cutout. Any other action type is ignored. The handler keeps no state and checks no
 * values of its own, so bounds and shadow values reach the delegate exactly as the action carried
 * them.
 */
package com.yandex.fintechsdk.features.bdui.internal.presentation.action.cutout

import com.yandex.fintechsdk.core.bdui.api.action.BduiAction
import com.yandex.fintechsdk.core.bdui.api.action.BduiActionHandler
import com.yandex.fintechsdk.core.bdui.api.action.BduiHandlingContext
import com.yandex.fintechsdk.features.bdui.api.dependencies.navigation.action.BduiActionsDelegate
import com.yandex.fintechsdk.features.bdui.api.dependencies.navigation.action.CutoutConfig

internal class ShowCutoutActionHandler(
    private val actionsDelegate: BduiActionsDelegate,
) : BduiActionHandler {

    override fun handle(action: BduiAction, context: BduiHandlingContext) {
        if (action !is ShowCutoutAction) return
        // Each field is copied one to one by name, so the action's defaults (0 for corners, shadow
        // and duration, null animation type) arrive unchanged. A new field on the action needs a
        // matching CutoutConfig argument here.
        actionsDelegate.showCutout(
            CutoutConfig(
                animationDurationMs = action.animationDurationMs,
                animationType = action.animationType,
                cornerRadius = action.cornerRadius,
                height = action.height,
                shadowColor = action.shadowColor,
                shadowOffsetX = action.shadowOffsetX,
                shadowOffsetY = action.shadowOffsetY,
                shadowOpacity = action.shadowOpacity,
                shadowRadius = action.shadowRadius,
                shadowSpread = action.shadowSpread,
                viewId = action.viewId,
                width = action.width,
                x = action.x,
                y = action.y,
            )
        )
    }
}
