/*
 * Lets view { ... } open a ViewAnimatorBuilder on that view; each call adds separate actors
 * through the shared accumulator.
 */
package com.yandex.alicekit.core.views.animator

import android.view.View

@AnimatorDslMarker
class DslTargetBuilder internal constructor(
  private val accumulator: (AnimationActor) -> Unit
) {

  operator fun View.invoke(
    init: ViewAnimatorBuilder.() -> Unit
  ) {
    val builder =
      ViewAnimatorBuilder(
        this,
        accumulator
      )
    builder.init()
  }
}
