/*
 * Supplies a RemoteActionHandler for RemoteAction instances and null for any other action. The
 * handler is built from the given executor and coroutine scope.
 */
package flex.core.action.remote

import flex.actions.factory.handler.ActionHandlerModule
import flex.command.CommandChannel
import flex.core.action.remote.executor.ActionExecutor
import flex.core.model.Action
import flex.feature.action.handler.ActionHandler
import kotlinx.coroutines.CoroutineScope

class RemoteActionHandlerModule(
    private val executor: ActionExecutor,
    private val coroutineScope: CoroutineScope,
) : ActionHandlerModule {

    /**
     * lazy builds the handler on the first RemoteAction and reuses it for every later call. The
     * default lazy mode is synchronized, so concurrent first calls still create only one handler.
     */
    private val handler by lazy {
        RemoteActionHandler(
            executor = executor,
            coroutineScope = coroutineScope,
        )
    }

    override fun handler(action: Action): ActionHandler<*>? = if (action is RemoteAction) {
        handler
    } else {
        null
    }
}
