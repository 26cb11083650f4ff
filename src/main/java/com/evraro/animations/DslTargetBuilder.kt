/*
 * Turns targets DSL calls into actors and hands each to the accumulator, which feeds the animator.
 */
package com.evraro.animations

import android.view.View
import kotlin.math.roundToInt

class DslTargetBuilder(
    private val accumulator: (AnimationActor) -> Unit
) {

    private fun invalidateViews(views: Array<out View>, step: Float) {
        for (view in views) {
            view.invalidate()
        }
    }

    fun custom(from: Int, to: Int, target: (value: Int) -> Unit) {
        val actor = actor { step ->
            val start = from.toFloat()
            // Linear interpolation, e.g. from 10 to 20 at step 0.5 gives 15 before rounding.
            val currentValue = start + ((to.toFloat() - start) * step)
            target(currentValue.roundToInt())
        }
        accumulator(actor)
    }

    fun views(vararg targets: View) {
        // Each frame calls invalidate on every given view so they redraw.
        val actor = actor { step ->
            invalidateViews(
                targets,
                step
            )
        }
        accumulator(actor)
    }

    /**
     * Callable on a view only inside a targets block; its actors share this accumulator.
     */
    fun View.view(init: ViewAnimatorBuilder.() -> Unit) {
        ViewAnimatorBuilder(this, accumulator).apply(init)
    }
}
