/*
 * Picks the handler for a document action by its runtime type and returns it typed as a handler of
 * any Action.
 */
package flex.feature.document.action

import android.app.Activity
import flex.actions.factory.handler.ActionHandlerModule
import flex.core.model.Action
import flex.feature.action.handler.ActionHandler

internal class DocumentActionHandlerModule(
    private val activity: Activity
): ActionHandlerModule {
    @Suppress("UNCHECKED_CAST")
    override fun handler(action: Action): ActionHandler<Action>? {
        // Only the keyboard handler is built on each call, because it needs the activity; the
        // others are singleton objects.
        val handler = when(action) {
            is RedirectAction -> RedirectActionHandler
            is ReloadAction -> ReloadActionHandler
            is RenewDocumentAction -> RenewDocumentActionHandler
            is UpdateDocumentAction -> UpdateDocumentActionHandler
            is HideKeyboardAction -> HideKeyboardActionHandler(activity = activity)
            else -> null
        }

        // The unchecked cast holds because each branch picks the handler for the very type it
        // matched; unmatched actions give null.
        return handler as? ActionHandler<Action>
    }
}
