/*
 * Handles HideKeyboardAction by asking the input method service to hide the soft keyboard for the
 * activity's window, then clearing focus.
 */
package flex.feature.document.action

import android.app.Activity
import android.content.Context
import android.view.inputmethod.InputMethodManager
import flex.feature.action.handler.ActionHandler
import flex.feature.action.handler.HandlingContext

class HideKeyboardActionHandler(
    private val activity: Activity
) : ActionHandler<HideKeyboardAction> {
    override fun handle(action: HideKeyboardAction, context: HandlingContext) {
        // Prefers the focused view and falls back to the window's decor view. If neither exists,
        // nothing is hidden or cleared.
        val view = activity.currentFocus ?: activity.window?.decorView ?: return
        // If the service is not an InputMethodManager, the safe cast gives null and the hide is
        // skipped, but focus is still cleared.
        val inputMethodManager = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
        inputMethodManager?.hideSoftInputFromWindow(view.windowToken, 0)
        view.clearFocus()
    }
}
