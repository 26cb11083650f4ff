/*
 * Serializable settings for a transform animation: an optional scale and an optional translation
 * from a start point to an end point. Equality, hash and text all use both fields.
 */
package flex.animation.generic.internal.transform

import flex.animation.generic.internal.transform.scale.ScaleAnimationSettings
import kotlinx.serialization.Serializable

@Serializable
class TransformAnimationSettings internal constructor(
    internal val scale: ScaleAnimationSettings? = null,
    internal val translation: TranslationSettings? = null,
) {
    @Serializable
    internal data class TranslationSettings(
        val start: Point,
        val end: Point,
    )

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        /**
         * Because this compares Java classes instead of using an is-check, a subclass instance
         * never equals a base instance.
         */
        if (other == null || this::class.java != other::class.java) return false
        other as TransformAnimationSettings
        return scale == other.scale && translation == other.translation
    }

    override fun hashCode(): Int = 31 * (scale?.hashCode() ?: 0) + (translation?.hashCode() ?: 0)

    override fun toString(): String = "TransformAnimationSettings(scale=$scale, translation=$translation)"
}
