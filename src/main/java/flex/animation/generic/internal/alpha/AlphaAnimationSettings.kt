/*
 * A serializable value holding the start and end alpha of an alpha animation, with equality,
 * hashing and text built from both values.
 */
package flex.animation.generic.internal.alpha

import kotlinx.serialization.Serializable

/**
 * A model for an alpha animation.
 */
@Serializable
class AlphaAnimationSettings(
    private val start: Float,
    private val end: Float,
) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || this::class.java != other::class.java) return false
        other as AlphaAnimationSettings
        if (start != other.start) return false
        if (end != other.end) return false
        return true
    }

    override fun hashCode(): Int {
        // Mixes start and end with the 31 multiplier; for example, start 0f hashes to 0, so the
        // result is just end.hashCode().
        var result = start.hashCode()
        result = 31 * result + end.hashCode()
        return result
    }

    override fun toString(): String {
        return "AlphaAnimationSettings(start=$start, end=$end)"
    }
}
