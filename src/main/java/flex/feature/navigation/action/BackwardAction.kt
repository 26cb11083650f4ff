/*
 * Navigation action for going back. It carries an optional animated flag, where null means not
 * given, and custom properties that default to an empty RawMap. Equality and hashing both use
 * these two fields.
 */
package flex.feature.navigation.action

import core.kotlinx.parser.rawmap.RawMap
import flex.core.model.Action
import kotlinx.serialization.Serializable

@Serializable
class BackwardAction(
    val animated: Boolean?,
    val customProps: RawMap = RawMap.empty(),
) : Action() {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is BackwardAction) return false
        // Requires the exact class, so an instance of a subclass never equals a BackwardAction.
        if (javaClass != other.javaClass) return false
        if (animated != other.animated) return false
        if (customProps != other.customProps) return false
        return true
    }

    override fun hashCode(): Int {
        // A null animated contributes 0 to the hash.
        var result = animated?.hashCode() ?: 0
        // Combines the two fields with the usual multiplier of 31, covering exactly the fields
        // that equals checks.
        result = 31 * result + customProps.hashCode()
        return result
    }

    override fun toString(): String =
        "BackwardAction(animated=$animated, customProps=$customProps)"
}
