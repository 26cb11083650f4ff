/*
 * Describes a dismiss request with an optional animation flag, an optional follow-up action and
 * custom properties; equality, hashing and text form are written by hand over all three fields.
 */
package flex.feature.navigation.action

import core.kotlinx.parser.rawmap.RawMap
import flex.core.model.Action
import kotlinx.serialization.Contextual
import kotlinx.serialization.Serializable

@Serializable
class DismissAction(
    val animated: Boolean?,
    @Contextual
    val completionAction: Action? = null,
    val customProps: RawMap = RawMap.empty(),
) : Action() {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DismissAction) return false
        if (javaClass != other.javaClass) return false
        if (animated != other.animated) return false
        if (completionAction != other.completionAction) return false
        if (customProps != other.customProps) return false
        return true
    }

    override fun hashCode(): Int {
        // Null fields hash to 0 before each multiply by 31, so with animated and completionAction
        // both null the result is just customProps.hashCode().
        var result = animated?.hashCode() ?: 0
        result = 31 * result + (completionAction?.hashCode() ?: 0)
        result = 31 * result + customProps.hashCode()
        return result
    }

    override fun toString(): String =
        "DismissAction(animated=$animated, completionAction=$completionAction, customProps=$customProps)"
}
