/*
 * A serializable pair of float coordinates, x and y.
 */
package flex.animation.generic.internal.transform

import kotlinx.serialization.Serializable

@Serializable
data class Point(
    val x: Float,
    val y: Float,
)
