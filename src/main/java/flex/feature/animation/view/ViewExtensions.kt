package flex.feature.animation.view

import android.view.View

import flex.animation.player.AnimatableView

/**
 * Wraps a View into an AnimatableView.
 */
fun View.toAnimatableView(): AnimatableView {
    // Returns a new wrapper on every call.
    return AnimatableView(this)
}
