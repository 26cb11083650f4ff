package core.divkit.action

import flex.core.action.ActionDispatcher
import flex.core.action.DocumentContext
import flex.core.model.Action
import timber.log.Timber

/**
 * This class allows you to interact with services that use DivKit SDK.
 * You can consider this as added or registered action dispatcher
 */

class DivkitActionsProxy(
    private val actions: Map<String, Action>,
    private val context: DocumentContext,
    private val actionDispatcher: ActionDispatcher
) : DivkitActions {
    /**
     * An unknown id is only logged at debug level and returns false; nothing is thrown.
     */
    override fun runActionById(actionId: String): Boolean {
        val action = actions[actionId]
        if (action == null) {
            Timber.d("Action with id $actionId doesn't exists")
            return false
        }
        actionDispatcher.dispatch(
            action,
            context,
            emptyMap<String, String>()
        )
        return true
    }

    /**
     * Runs any action, including ones not in the registered map, and always returns true. Both
     * paths dispatch with no extra parameters.
     */
    override fun runAction(action: Action): Boolean {
        actionDispatcher.dispatch(
            action,
            context,
            emptyMap<String, String>()
        )
        return true
    }
}
