/*
 * Passes an authorization request to BduiActionsDelegate and turns the action's nested actions
 * into callbacks that dispatch them through the handling context.
 */
package com.yandex.fintechsdk.features.bdui.internal.presentation.action.authorize

import com.yandex.fintechsdk.core.bdui.api.action.BduiAction
import com.yandex.fintechsdk.core.bdui.api.action.BduiActionHandler
import com.yandex.fintechsdk.core.bdui.api.action.BduiHandlingContext
import com.yandex.fintechsdk.features.bdui.api.dependencies.navigation.action.BduiActionsDelegate

internal class FTAuthorizeActionHandler(
    private val bduiActionsDelegate: BduiActionsDelegate,
) : BduiActionHandler {

    override fun handle(action: BduiAction, context: BduiHandlingContext) {
        if (action !is FTAuthorizeAction) return
        // A missing nested action becomes a null callback rather than an empty lambda, so the
        // delegate can tell that the outcome has nothing to run.
        bduiActionsDelegate.authorize(
            onFail = action.onFail?.let { { context.actionDispatcher.dispatch(it) } },
            onSuccess = action.onSuccess?.let { { context.actionDispatcher.dispatch(it) } },
        )
    }
}
