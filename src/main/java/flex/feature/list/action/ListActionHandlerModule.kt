/*
 * Returns ListActionHandler for ListAction instances and null for every other action.
 */
package flex.feature.list.action

import flex.actions.factory.handler.ActionHandlerModule
import flex.core.model.Action
import flex.feature.action.handler.ActionHandler

internal object ListActionHandlerModule : ActionHandlerModule {

    override fun handler(action: Action): ActionHandler<*>? {
        return when (action) {
            is ListAction -> ListActionHandler
            else -> null
        }
    }
}
