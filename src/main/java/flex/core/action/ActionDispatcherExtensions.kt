/*
 * Adds a dispatch that skips a null action and sends empty custom properties.
 */
package flex.core.action

import flex.core.model.Action

fun ActionDispatcher.dispatchOrIgnore(action: Action?, context: DocumentContext) {
    if (action != null) {
        dispatch(action, context, emptyMap<String, String>())
    }
}
