/*
 * Public root of the DSL; configureTargets can be called more than once, and each block adds its
 * actors to this animator.
 */
package com.yandex.alicekit.core.views.animator

@AnimatorDslMarker
class DslAnimatorBuilder internal constructor() : DslAnimator() {

  fun configureTargets(
    init: DslTargetBuilder.() -> Unit
  ) {
    DslTargetBuilder { accumulate(it) }.init()
  }
}
