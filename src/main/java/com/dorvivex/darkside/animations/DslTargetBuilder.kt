/*
 * Turns target descriptions into actors and passes each one to the supplied accumulator.
 */
package com.dorvivex.darkside.animations

import android.view.View
import kotlin.math.roundToInt

class DslTargetBuilder(private val accumulator: (AnimationActor) -> Unit) {
    fun custom(from: Int, to: Int, target: (Int) -> Unit) = accumulator(simpleActor {
        // Example: from 10 to 20 at step 0.25 gives 12.5, which rounds to 13.
        val length = to.toFloat() - from
        val value = from + length * it
        target(value.roundToInt())
    })

    fun invalidate(vararg targets: View) = accumulator(simpleActor { targets.forEach(View::invalidate) })
    fun View.view(init: ViewAnimatorBuilder.() -> Unit) = ViewAnimatorBuilder(this, accumulator).init()
}
