package flex.feature.scenario

import core.json.state.JasonStateStore
import flex.feature.action.handler.ActionHandler
import flex.feature.action.handler.HandlingContext
import jason.statham.JasonActor
import jason.statham.JasonEvent
import jason.statham.JasonReporter
import jason.statham.model.JasonState
import scenario.jason.ScenarioActionInvoker

/**
 * Runs the action's scenario over the shared Jason state and keeps the state it ends with. For
 * each event the scenario dispatched, the effect of the same name is dispatched as an action.
 */
class ScenarioActionHandler(
    private val stateStore: JasonStateStore,
    private val actor: JasonActor,
    private val reporter: JasonReporter?,
) : ActionHandler<ScenarioAction> {

    private val pendingEvents = ThreadLocal<List<JasonEvent>>()

    override fun handle(action: ScenarioAction, context: HandlingContext) {
        val invoker = ScenarioActionInvoker(this, action, reporter, emptyList<Any>())
        pendingEvents.set(emptyList())
        stateStore.update { state -> invoker.invoke(state) as JasonState }
        val events = pendingEvents.get().orEmpty()
        pendingEvents.remove()
        val effects = action.effects ?: return
        events.forEach { event ->
            effects[event.name]?.let { effect ->
                context.dispatcher.dispatch(effect, context.context, context.customProps)
            }
        }
    }

    private fun perform(action: ScenarioAction, state: JasonState): JasonState {
        val result = actor.perform(action.scenario, state, emptyMap(), reporter)
        pendingEvents.set(pendingEvents.get().orEmpty() + result.events)
        return result.state
    }

    companion object {
        /**
         * Runs [action]'s scenario over [state] and gives the new state; [extras] are not read.
         */
        @JvmStatic
        fun applyAction(
            handler: ScenarioActionHandler,
            action: ScenarioAction,
            reporter: JasonReporter?,
            extras: List<*>?,
            state: JasonState,
        ): JasonState = handler.perform(action, state)
    }
}
