/*
 * Picks an animation serializer by type name, or returns null when it has none for that name.
 */
package flex.parser.animation

import flex.core.model.Animation
import kotlinx.serialization.KSerializer

interface AnimationSerializerSelector {
    fun select(typeName: String): KSerializer<out Animation>?
}
