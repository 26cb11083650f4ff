/*
 * Says how an Interval offset is measured, serialized as lowercase names.
 */
package just.adapter.snapping

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
enum class IntervalType {
    @SerialName("absolute") ABSOLUTE,
    @SerialName("relative") RELATIVE
}
