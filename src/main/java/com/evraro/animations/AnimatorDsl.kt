/*
 * Entry points for the animation DSL: animator applies the block to a new builder and returns it
 * unstarted; actor wraps a per-frame lambda as an actor.
 */
package com.evraro.animations

import android.animation.ValueAnimator

fun animator(init: DslAnimatorBuilder.() -> Unit): ValueAnimator {
    return DslAnimatorBuilder().apply(init)
}

private fun simpleActor(update: (step: Float) -> Unit): AnimationActor {
    return object : AnimationActor {
        override fun update(step: Float) {
            update.invoke(step)
        }
    }
}

fun actor(init: (step: Float) -> Unit) = simpleActor(init)
