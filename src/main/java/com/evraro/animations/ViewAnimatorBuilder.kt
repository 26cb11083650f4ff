/*
 * Builds actors for one view; alpha sets its alpha each frame by linear interpolation, e.g. 1 to 0
 * at step 0.25 gives 0.75.
 */
package com.evraro.animations

import android.view.View

class ViewAnimatorBuilder(
    private val view: View,
    private val accumulator: (AnimationActor) -> Unit
) {

    fun alpha(from: Float, to: Float) {
        val actor = actor { step ->
            val currentValue = from + ((to - from) * step)
            view.alpha = currentValue
        }
        accumulator(actor)
    }

    /**
     * Converts both numbers to Float, so integer pairs such as 0 to 1 work.
     */
    fun animateAlphaPair(pair: Pair<Number, Number>) {
        alpha(
            pair.first.toFloat(),
            pair.second.toFloat()
        )
    }

}
