/*
 * Resolves handlers for actions: ScenarioAction instances get one shared ScenarioActionHandler
 * built from the store and actor, and every other action gets null.
 */
package flex.feature.scenario

import core.json.state.JasonStateStore

import flex.actions.factory.handler.ActionHandlerModule
import flex.command.CommandChannel
import flex.core.model.Action
import flex.feature.JasonReporterFactory
import flex.feature.action.handler.ActionHandler

import jason.statham.JasonActor

class ScenarioActionHandlerModule(
    private val stateStore: JasonStateStore,
    private val actor: JasonActor,
    jasonReporterFactory: JasonReporterFactory? = null,
) : ActionHandlerModule {
    
    /**
     * Created on the first matching lookup and reused for every later ScenarioAction.
     */
    private val handler by lazy { ScenarioActionHandler(stateStore, actor, null) }
    
    override fun handler(action: Action, channel: CommandChannel): ActionHandler<*>? {
        // The channel-aware lookup defers to the ActionHandlerModule default implementation.
        return super.handler(action, channel)
    }
    
    override fun handler(action: Action): ActionHandler<*>? {
        return when (action) {
            is ScenarioAction -> handler
            else -> null
        }
    }
}
