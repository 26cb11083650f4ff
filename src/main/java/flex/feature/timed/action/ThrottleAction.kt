package flex.feature.timed.action

import flex.core.model.Action

import kotlinx.serialization.Contextual
import kotlinx.serialization.Serializable

/**
 * Action wrapper implementing throttle behavior.
 * Throttling ensures that an action can be dispatched only once in the specified time interval,
 * any subsequent dispatches with the same action in during this time interval will be ignored.
 * [ThrottleAction]s with null [actionId] are throttled by equality of their wrapped [action].
 * It considers time from previous successful handling to determine whether an action should be handled or skipped.
 * @property action wrapped action to throttle
 * @property throttleMillis throttle interval in millis.
 * @property actionId throttle identification to specify between which actions throttling is applied.
 */
@Serializable
public class ThrottleAction(
	@Contextual
	public val action: Action,
	public val throttleMillis: Long,
	public val actionId: String?
) : Action() {
	/**
	 * Equality includes throttleMillis, unlike the handler's throttle key, which matches only by
	 * actionId or, when that is null, by the wrapped action.
	 */
	override fun equals(other: Any?): Boolean {
		if (this === other) return true
		// Requires an exact class match, so subclasses never compare equal.
		if (other?.javaClass != javaClass) return false

		other as ThrottleAction

		if (action != other.action) return false
		if (throttleMillis != other.throttleMillis) return false
		if (actionId != other.actionId) return false

		return true
	}

	/**
	 * Uses the same fields as equals, so equal actions hash alike.
	 */
	override fun hashCode(): Int {
		var result = action.hashCode()
		result = 31 * result + throttleMillis.hashCode()
		// A null actionId hashes as zero.
		result = 31 * result + (actionId?.hashCode() ?: 0)
		return result
	}

	override fun toString(): String {
		return "ThrottleAction(action=$action, throttleMillis=$throttleMillis, actionId=$actionId)"
	}
}
