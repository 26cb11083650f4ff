/*
 * Holds the common settings of an animation: type, timing, interpolation, optional alpha and
 * transform settings and an optional follow-up animation, and compares and hashes them by value.
 */
package flex.animation.generic

import flex.animation.generic.internal.alpha.AlphaAnimationSettings
import flex.animation.generic.internal.transform.TransformAnimationSettings
import flex.animation.player.interpolator.InterpolationType
import flex.core.model.Animation

/**
 * A model of a basic common animation possessed by most animations.
 */
class GenericAnimation(
    private val type: String,
    private val duration: Long,
    private val delay: Long,
    private val interpolator: InterpolationType,
    private val alpha: AlphaAnimationSettings?,
    private val transform: TransformAnimationSettings?,
    private val onComplete: Animation?,
) : Animation() {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Requires the exact same runtime class, so a subclass instance never equals a
        // GenericAnimation with identical fields.
        if (other == null || this::class.java != other::class.java) return false
        other as GenericAnimation
        if (type != other.type) return false
        if (duration != other.duration) return false
        if (delay != other.delay) return false
        if (interpolator != other.interpolator) return false
        if (alpha != other.alpha) return false
        if (transform != other.transform) return false
        // The follow-up animation is compared through its own equals, so two chains are equal only
        // if every linked animation matches.
        if (onComplete != other.onComplete) return false
        return true
    }

    override fun hashCode(): Int {
        // Combines the same fields as equals with the 31 multiplier, counting each absent setting
        // as 0, so equal animations hash alike.
        var result = type.hashCode()
        result = 31 * result + duration.hashCode()
        result = 31 * result + delay.hashCode()
        result = 31 * result + interpolator.hashCode()
        result = 31 * result + (alpha?.hashCode() ?: 0)
        result = 31 * result + (transform?.hashCode() ?: 0)
        result = 31 * result + (onComplete?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        // Chained animations are printed through their own toString, so a chain appears nested
        // inside this one.
        return "GenericAnimation(type=$type, duration=$duration, delay=$delay, interpolator=$interpolator, " +
                "alpha=$alpha, transform=$transform, onComplete=$onComplete)"
    }
}
