/*
 * Defines a serializable action carrying a debug type, a message and optional details, with value
 * equality over all three fields.
 */
package flex.feature.debug.action

import flex.core.model.Action

import kotlinx.serialization.Serializable

@Serializable
class DebugAction(
    private val type: String?,
    private val message: String,
    private val details: String?
) : Action() {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // An exact class match is required, so a subclass instance never equals a DebugAction.
        if (other?.javaClass != DebugAction::class.java) return false
        other as DebugAction

        if (type != other.type) return false
        if (message != other.message) return false
        if (details != other.details) return false

        return true
    }

    override fun hashCode(): Int {
        // A null type or null details hashes as 0, and the fields are folded with the multiplier
        // 31 in declaration order.
        var result = type?.hashCode() ?: 0
        result = 31 * result + message.hashCode()
        result = 31 * result + (details?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "DebugAction(type=$type, message=$message, details=$details)"
    }
}
