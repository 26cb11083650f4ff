/*
 * Animator builder whose targets block sends each new actor to accumulate.
 */
package com.evraro.animations

class DslAnimatorBuilder : DslAnimator() {

    fun targets(init: DslTargetBuilder.() -> Unit) {
        DslTargetBuilder(accumulator = {
            accumulate(it)
        }).apply(init)
    }
}
