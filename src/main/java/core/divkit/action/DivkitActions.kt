/*
 * Contract for running an action by its id or as an Action; both methods return Boolean.
 */
package core.divkit.action

import flex.core.model.Action

interface DivkitActions {
    fun runActionById(actionId: String): Boolean
    fun runAction(action: Action): Boolean
}
