/*
 * animate runs the block on a new DslAnimatorBuilder and returns it without starting it;
 * simpleActor wraps a progress lambda as an actor.
 */
package com.yandex.alicekit.core.views.animator

import android.animation.ValueAnimator

fun simpleActor(
  function: (Float) -> Unit
) = createSimpleActor(function)

fun animate(
  init: DslAnimatorBuilder.() -> Unit
): ValueAnimator {
  val builder = DslAnimatorBuilder()
  builder.init()
  return builder
}

private fun createSimpleActor(
  function: (Float) -> Unit
) = object : AnimationActor {
  override fun applyProgress(progress: Float) {
    function(progress)
  }
}
