/*
 * Handles a HideCutoutAction by asking the host's actions delegate to remove the cutout, with
 * nothing to pass along.
 */
package com.yandex.fintechsdk.features.bdui.internal.presentation.action.cutout

import com.yandex.fintechsdk.core.bdui.api.action.BduiAction
import com.yandex.fintechsdk.core.bdui.api.action.BduiActionHandler
import com.yandex.fintechsdk.core.bdui.api.action.BduiHandlingContext
import com.yandex.fintechsdk.features.bdui.api.dependencies.navigation.action.BduiActionsDelegate

internal class HideCutoutActionHandler(
    private val actionsDelegate: BduiActionsDelegate,
) : BduiActionHandler {

    override fun handle(action: BduiAction, context: BduiHandlingContext) {
        // Other action types are left alone, so this handler may be given any BduiAction.
        if (action !is HideCutoutAction) return
        actionsDelegate.hideCutout()
    }
}
