/*
 * Dispatches a wrapped action only when no equivalent key was handled within its throttle
 * interval, and records the dispatch time. Each call evicts expired entries first, so a key's
 * presence in the map alone decides skipping.
 */
package flex.feature.timed.action

import flex.feature.action.handler.ActionHandler
import flex.feature.action.handler.HandlingContext

import java.util.Objects

public class ThrottleActionHandler(
	private val currentTimeProvider: () -> Long,
) : ActionHandler<ThrottleAction> {
	private val lastUsed: MutableMap<ThrottleKey, Long> = mutableMapOf()

	private fun evictExpired() {
		val currentTime = currentTimeProvider()
		// An entry expires only once the elapsed time exceeds the stored action's throttleMillis.
		// For example, with throttleMillis 100 and a stored time of 1000, the entry survives at
		// 1100 and is evicted at 1101.
		val evicted = lastUsed.entries
			.filter { (key, time) -> key.action.throttleMillis < currentTime - time }
			.toSet()
		for (entry in evicted) {
			lastUsed.remove(entry.key)
		}
	}

	override fun handle(action: ThrottleAction, context: HandlingContext) {
		evictExpired()
		val key = ThrottleKey(action, action.actionId)
		if (key !in lastUsed) {
			lastUsed[key] = currentTimeProvider()
			context.dispatcher.dispatch(action = action.action, command = context.context, customProperties = context.customProps)
		}
	}

	/**
	 * Keys with ids match by actionId. Keys without ids match by wrapped action. A key with an id
	 * never equals one without.
	 */
	private class ThrottleKey(val action: ThrottleAction, val actionId: String?) {
		override fun equals(other: Any?): Boolean = when {
			this === other -> true
			other == null || ThrottleKey::class.java != other.javaClass -> false
			actionId == null && (other as ThrottleKey).actionId == null -> other.action.action == action.action
			else -> (other as ThrottleKey).actionId == actionId
		}

		override fun hashCode(): Int {
			return if (actionId == null) {
				Objects.hash(action.action)
			} else {
				Objects.hash(actionId)
			}
		}
	}
}
