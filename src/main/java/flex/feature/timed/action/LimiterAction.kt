/*
 * Describes a serializable action that wraps another action together with a dispatch cap and an
 * identifier. LimiterActionHandler uses the identifier to count how often the wrapped action has
 * been forwarded.
 */
package flex.feature.timed.action

import flex.core.model.Action

import kotlinx.serialization.Contextual
import kotlinx.serialization.Serializable

@Serializable
public class LimiterAction(
	@Contextual
	public val wrappedAction: Action,
	public val maxLimit: Int,
	public val actionId: String
) : Action() {
	override fun equals(other: Any?): Boolean {
		if (this === other) return true
		if (other?.javaClass != javaClass) return false

		other as LimiterAction

		if (wrappedAction != other.wrappedAction) return false
		if (maxLimit != other.maxLimit) return false
		if (actionId != other.actionId) return false

		return true
	}

	/**
	 * All three fields are combined with the multiplier 31, as in equals, so equal actions produce
	 * equal hashes.
	 */
	override fun hashCode(): Int {
		var result = wrappedAction.hashCode()
		result = 31 * result + maxLimit
		result = 31 * result + actionId.hashCode()
		return result
	}

	override fun toString(): String {
		return "LimiterAction(wrappedAction=$wrappedAction, maxLimit=$maxLimit, actionId=$actionId)"
	}
}
