/*
 * Reacts to a ReloadWidgetAction by asking the injected BduiActionsDelegate to hide its cutout.
 * Any other BduiAction passed in is ignored, and the handling context is not read.
 */
package com.yandex.fintechsdk.features.bdui.internal.presentation.action.reloadwidget

import com.yandex.fintechsdk.core.bdui.api.action.BduiAction
import com.yandex.fintechsdk.core.bdui.api.action.BduiActionHandler
import com.yandex.fintechsdk.core.bdui.api.action.BduiHandlingContext
import com.yandex.fintechsdk.features.bdui.api.dependencies.navigation.action.BduiActionsDelegate

internal class ReloadWidgetActionHandler(
    private val actionsDelegate: BduiActionsDelegate
) : BduiActionHandler {

    override fun handle(action: BduiAction, context: BduiHandlingContext) {
        if (action !is ReloadWidgetAction) return
        actionsDelegate.hideCutout()
    }
}
