/*
 * Plays a one-time horizontal flip of a barcode view when asked, and ignores further requests
 * until the flip finishes. The animation is built lazily on the first request. The `animating`
 * flag is set when playback starts and cleared by the animation's end listener, so clicks made
 * during playback are dropped.
 */
package ru.yandex.rasp.ui.tickets.cards

import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.Animation
import android.view.animation.ScaleAnimation

class BarcodeAnimationDelegate(
        private val barcodeView: View
) {

    /**
     * True from an accepted `playAnimation` call until `onAnimationEnd`; only this flag gates new
     * playback.
     */
    private var animating = false
    /**
     * Creation waits for the first play request, so the pivot uses the view's laid-out width and
     * height rather than zeros from before layout.
     */
    private val lazyAnimation: Lazy<ScaleAnimation> = lazy {
        createAnimation()
    }
    private val animation: ScaleAnimation by lazyAnimation

    private fun createAnimation(): ScaleAnimation {
        // X scale runs from 1 to -1 around the view centre, mirroring it; REVERSE with one repeat
        // plays it back, so one flip takes 2 × 500 = 1000 ms.
        return ScaleAnimation(
                1f, -1f, 1f, 1f,
                barcodeView.width / 2f, barcodeView.height / 2f
        ).apply {
            repeatMode = ScaleAnimation.REVERSE
            repeatCount = 1
            interpolator = AccelerateDecelerateInterpolator()
            duration = 500L
            setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationRepeat(animation: Animation?) = Unit

                override fun onAnimationEnd(animation: Animation?) {
                    animating = false
                }

                override fun onAnimationStart(animation: Animation?) = Unit
            })
        }
    }

    fun playAnimation(onComplete: () -> Unit) {
        if (animating) {
            return
        }

        animating = true
        barcodeView.startAnimation(animation)
        // Runs only for accepted requests, immediately after the start is requested.
        onComplete()
    }

    companion object
}
