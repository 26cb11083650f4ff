/*
 * Serializable action that sends a remote query and carries an optional fallback action. Both
 * fields are marked @Contextual, so their serializers must be registered in the serializers module
 * used at runtime. Equality and hashing cover both fields.
 */
package flex.core.action.remote

import flex.core.model.Action
import kotlinx.serialization.Contextual
import kotlinx.serialization.Serializable

@Serializable
class RemoteAction(
    val query: @Contextual ActionQuery,
    val fallback: @Contextual Action?,
) : Action() {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as RemoteAction

        if (query != other.query) return false
        if (fallback != other.fallback) return false

        return true
    }

    override fun hashCode(): Int {
        var result = query.hashCode()
        result = 31 * result + (fallback?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "RemoteAction(query=$query, fallback=$fallback)"
    }
}
