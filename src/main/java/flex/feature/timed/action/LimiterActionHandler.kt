/*
 * Forwards a wrapped action until its identifier has been handled maxLimit times, then drops it.
 */
package flex.feature.timed.action

import flex.feature.action.handler.ActionHandler
import flex.feature.action.handler.HandlingContext

public class LimiterActionHandler : ActionHandler<LimiterAction> {
	private val counts = mutableMapOf<String, Int>()

	override fun handle(action: LimiterAction, context: HandlingContext) {
		val count = counts[action.actionId] ?: 0
		// Counts are keyed by actionId alone, so actions sharing an id share one budget, and a
		// maxLimit of zero or less never dispatches.
		if (count >= action.maxLimit) return
		counts[action.actionId] = count + 1
		context.dispatcher.dispatch(action = action.wrappedAction, command = context.context, customProperties = context.customProps)
	}
}
