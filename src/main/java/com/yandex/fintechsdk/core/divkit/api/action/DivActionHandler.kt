/*
 * Handles one DivAction, given an action executor and an expression resolver.
 */
package com.yandex.fintechsdk.core.divkit.api.action

internal interface DivActionHandler {
    fun handleAction(
        actionExecutor: DivActionExecutor,
        divAction: DivAction,
        expressionResolver: DivExpressionResolver
    )
}
