package flex.feature.timed.action

import flex.feature.action.handler.ActionHandler
import flex.feature.action.handler.HandlingContext

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

public class DebounceActionHandler(
	private val scope: CoroutineScope,
) : ActionHandler<DebounceAction> {
	private val pending: MutableMap<Any, Job> = mutableMapOf()

	/**
	 * A new dispatch of the same debounce cancels the waiting one, so only the last is handled.
	 */
	override fun handle(action: DebounceAction, context: HandlingContext) {
		val key: Any = action.actionId ?: action.action
		pending.remove(key)?.cancel()
		pending[key] = scope.launch {
			delay(action.debounceMillis)
			pending.remove(key)
			context.dispatcher.dispatch(action = action.action, command = context.context, customProperties = context.customProps)
		}
	}
}
