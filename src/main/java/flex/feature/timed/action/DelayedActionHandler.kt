/*
 * Handles DelayedAction by launching a coroutine in the given scope. The coroutine waits
 * delayMillis and then dispatches the wrapped action with the original command context and custom
 * properties.
 */
package flex.feature.timed.action

import flex.feature.action.handler.ActionHandler
import flex.feature.action.handler.HandlingContext

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

public class DelayedActionHandler(
	private val scope: CoroutineScope,
) : ActionHandler<DelayedAction> {
	override fun handle(action: DelayedAction, context: HandlingContext) {
		// Returns immediately. The Job is not kept, so the wait can only be stopped by cancelling
		// the scope.
		scope.launch {
			delay(action.delayMillis)
			context.dispatcher.dispatch(action = action.action, command = context.context, customProperties = context.customProps)
		}
	}
}
