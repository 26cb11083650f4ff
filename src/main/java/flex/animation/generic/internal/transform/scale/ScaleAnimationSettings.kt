/*
 * Pairs a start and an end Point, serialized through kotlinx.serialization.
 */
package flex.animation.generic.internal.transform.scale

import flex.animation.generic.internal.transform.Point
import kotlinx.serialization.Serializable

/**
 * Private properties are still serialized, but only this class can read them.
 */
@Serializable
internal data class ScaleAnimationSettings(
    private val start: Point,
    private val end: Point,
)
