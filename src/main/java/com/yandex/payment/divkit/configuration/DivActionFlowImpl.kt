/*
 * Intercepts DivKit actions, forwards each action's URL to an ActionSender, and then leaves the
 * action to DivKit's default handling.
 */
package com.yandex.payment.divkit.configuration

import com.yandex.div.core.DivActionHandler
import com.yandex.div.core.DivViewFacade
import com.yandex.div.json.expressions.ExpressionResolver
import com.yandex.div2.DivAction

internal class DivActionFlowImpl(
    private val actionSender: ActionSender
) : DivActionHandler() {
    override fun handleAction(
        action: DivAction,
        view: DivViewFacade,
        resolver: ExpressionResolver
    ): Boolean {
        // Actions without a url are not forwarded. The send result is ignored, so a dropped URI
        // does not change what this method returns.
        action.url?.apply { actionSender.send(this) }
        return super.handleAction(action, view, resolver)
    }
}
