/*
 * Dispatches each child of a ListAction in list order through the context's dispatcher.
 */
package flex.feature.list.action

import flex.feature.action.handler.ActionHandler
import flex.feature.action.handler.HandlingContext

object ListActionHandler : ActionHandler<ListAction> {

    override fun handle(action: ListAction, context: HandlingContext) {
        action.actions.forEach {
            // Any Throwable from one child is discarded, so later children are still dispatched.
            try {
                context.dispatcher.dispatch(it, context.context, context.customProps)
            } catch (_: Throwable) {
            }
        }
    }
}
