/*
 * Forwards a terminal state action to the actions delegate. Any action that is not a
 * TerminalStateAction is ignored; otherwise its result, description and reason code go to
 * reportResult. The handling context is not used.
 */
package com.yandex.fintechsdk.features.bdui.internal.presentation.action.terminalstate

import com.yandex.fintechsdk.core.bdui.api.action.BduiAction
import com.yandex.fintechsdk.core.bdui.api.action.BduiActionHandler
import com.yandex.fintechsdk.core.bdui.api.action.BduiHandlingContext
import com.yandex.fintechsdk.features.bdui.api.dependencies.navigation.action.BduiActionsDelegate

internal class TerminalStateActionHandler(
    private val actionsDelegate: BduiActionsDelegate,
) : BduiActionHandler {
    override fun handle(
        action: BduiAction,
        context: BduiHandlingContext
    ) {
        // Any other action type returns without side effects.
        if (action !is TerminalStateAction) return
        actionsDelegate.reportResult(
            result = action.result,
            description = action.description,
            reasonCode = action.reasonCode
        )
    }
}
