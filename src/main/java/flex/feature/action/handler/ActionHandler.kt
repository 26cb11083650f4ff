/*
 * Handles one action of type A; implementations may throw JSONException.
 */
package flex.feature.action.handler

import flex.core.model.Action

import org.json.JSONException

interface ActionHandler<A : Action> {
    @Throws(JSONException::class)
    fun handle(action: A, context: HandlingContext)
}
