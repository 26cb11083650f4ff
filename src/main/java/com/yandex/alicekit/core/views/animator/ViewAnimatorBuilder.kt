/*
 * Turns targets for a view's properties into actors that interpolate linearly.
 */
package com.yandex.alicekit.core.views.animator

import android.view.View

@AnimatorDslMarker
class ViewAnimatorBuilder constructor(
  private val view: View,
  private val accumulator: (AnimationActor) -> Unit
) {
  fun translationX(
    from: Float = view.translationX,
    to: Float
  ) {
    // from defaults to translationX when the builder runs; with from 0 and to 100, progress 0.25
    // sets 25.
    accumulator(simpleActor { progress ->
      val value = from + (to - from) * progress
      view.translationX = value
    })
  }
}
