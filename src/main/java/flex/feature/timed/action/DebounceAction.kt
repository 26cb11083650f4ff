package flex.feature.timed.action

import flex.core.model.Action

import kotlinx.serialization.Contextual
import kotlinx.serialization.Serializable

/**
 * Action wrapper implementing debounce behavior: the wrapped [action] is dispatched only after
 * [debounceMillis] have passed without another dispatch of the same debounce. [DebounceAction]s
 * with null [actionId] are matched by equality of their wrapped [action].
 */
@Serializable
public class DebounceAction(
	@Contextual
	public val action: Action,
	public val debounceMillis: Long,
	public val actionId: String?
) : Action() {
	override fun equals(other: Any?): Boolean {
		if (this === other) return true
		if (other?.javaClass != javaClass) return false

		other as DebounceAction

		if (action != other.action) return false
		if (debounceMillis != other.debounceMillis) return false
		if (actionId != other.actionId) return false

		return true
	}

	override fun hashCode(): Int {
		var result = action.hashCode()
		result = 31 * result + debounceMillis.hashCode()
		result = 31 * result + (actionId?.hashCode() ?: 0)
		return result
	}

	override fun toString(): String {
		return "DebounceAction(action=$action, debounceMillis=$debounceMillis, actionId=$actionId)"
	}
}
