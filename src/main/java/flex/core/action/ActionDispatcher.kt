/*
 * Single entry point that dispatches an action with its context and custom properties.
 */
package flex.core.action

import flex.core.model.Action

interface ActionDispatcher {
    fun dispatch(action: Action, command: DocumentContext, customProperties: Map<*, *>)
}
