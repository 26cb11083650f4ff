/*
 * Action wrapper that DelayedActionHandler dispatches once delayMillis have passed. Two instances
 * are equal only when both the wrapped action and the delay match, and the hash combines those
 * same two fields.
 */
package flex.feature.timed.action

import flex.core.model.Action

import kotlinx.serialization.Contextual
import kotlinx.serialization.Serializable

/**
 * Dispatches the wrapped [action] once [delayMillis] have passed.
 */
@Serializable
public class DelayedAction(
	@Contextual
	public val action: Action,
	public val delayMillis: Long,
) : Action() {
	override fun equals(other: Any?): Boolean {
		if (this === other) return true
		// Compares exact classes, so null and subclass instances are both unequal.
		if (other?.javaClass != javaClass) return false

		other as DelayedAction

		if (action != other.action) return false
		if (delayMillis != other.delayMillis) return false

		return true
	}

	override fun hashCode(): Int {
		var result = action.hashCode()
		result = 31 * result + delayMillis.hashCode()
		return result
	}

	override fun toString(): String {
		return "DelayedAction(action=$action, delayMillis=$delayMillis)"
	}
}
