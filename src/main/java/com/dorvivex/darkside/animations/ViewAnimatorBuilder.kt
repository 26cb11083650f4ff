/*
 * Builds actors that set properties on one View, each passed on through the accumulator.
 */
package com.dorvivex.darkside.animations

import android.view.View

class ViewAnimatorBuilder(private val view: View, private val accumulator: (AnimationActor) -> Unit) {
    fun alpha(from: Float, to: Float) = accumulator(
        simpleActor {
            // Linear blend, e.g. from 1 to 0 at step 0.3 gives alpha 0.7.
            val distance = to - from
            val alphaValue = from + distance * it
            view.alpha = alphaValue
        }
    )

    fun alpha(pair: Pair<Number, Number>) = alpha(pair.first.toFloat(), pair.second.toFloat())
}
