/*
 * Serializable easing choices whose SerialName values set the exact strings used in serialized
 * data, independent of the constant names.
 */
package flex.animation.player.interpolator

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
enum class InterpolationType {
    @SerialName("linear")
    Linear,

    @SerialName("easeIn")
    EaseIn,

    @SerialName("easeOut")
    EaseOut,

    @SerialName("easeInOut")
    EaseInOut
}
