/*
 * Lets an implementer receive an Action and route it elsewhere.
 */
package flex.feature.action.dispatcher.holder

import flex.core.model.Action

interface ActionDispatcherHolder {
    fun dispatch(action: Action)
}
