/*
 * Entry points of the animation DSL: createAnimator runs a configuration block on a new
 * DslAnimatorBuilder and returns it as the ready ValueAnimator.
 */
package com.dorvivex.darkside.animations

import android.animation.ValueAnimator

fun simpleActor(function: (Float) -> Unit) = newSimpleActor(function)

/**
 * Этот метод предназначен для создания аниматоров на основе ValueAnimator
 */
fun createAnimator(init: DslAnimatorBuilder.() -> Unit): ValueAnimator {
    val animator = DslAnimatorBuilder()
    animator.init()
    return animator
}

private fun newSimpleActor(function: (Float) -> Unit) = object : AnimationActor {
    // Only update is overridden; start and onEnd keep the interface's empty defaults.
    override fun update(step: Float) = function(step)
}
