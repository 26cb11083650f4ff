/*
 * Picks the handler for a timed action by its runtime type, returning null for any other action.
 * Each handler is created lazily on first use and then reused, so throttle timestamps and limiter
 * counts persist across calls on one module instance.
 */
package flex.feature.timed.action

import flex.actions.factory.handler.ActionHandlerModule
import flex.core.model.Action
import flex.feature.action.handler.ActionHandler

import kotlinx.coroutines.CoroutineScope

public class TimedActionHandlerModule(
	private val scope: CoroutineScope,
	private val currentTimeProvider: () -> Long,
) : ActionHandlerModule {
	private val debounceHandler by lazy { DebounceActionHandler(scope) }
	private val delayedHandler by lazy { DelayedActionHandler(scope) }
	private val throttleHandler by lazy { ThrottleActionHandler(currentTimeProvider) }
	private val limiterHandler by lazy { LimiterActionHandler() }
	override fun handler(action: Action): ActionHandler<out Action>? = when (action) {
		is DebounceAction -> debounceHandler
		is DelayedAction -> delayedHandler
		is ThrottleAction -> throttleHandler
		is LimiterAction -> limiterHandler
		else -> null
	}
}
