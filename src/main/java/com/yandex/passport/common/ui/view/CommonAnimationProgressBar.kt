/*
 * Builds the loading view. In white-label mode it starts the given spinner and returns it alone.
 * Otherwise it puts the spinner and a Lottie logo animation in a frame layout. The logo resource
 * depends on the system language and night mode. When the logo animation repeats, the logo fades
 * out, and 500 ms plus delay later the spinner starts and the logo animation is cancelled. Until
 * then the spinner is hidden only when delay is positive.
 */
package com.yandex.passport.common.ui.view

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.content.Context
import android.content.res.Configuration
import android.content.res.Resources
import android.view.View
import android.view.ViewGroup
import androidx.core.view.doOnDetach
import com.evraro.size.displayMetrics
import com.evraro.visum.layouts.frameLayout
import com.evraro.visum.ui.ViewBuilder
import com.yandex.passport.common.R
import java.util.Locale

/**
 * ViewPropertyAnimator starts on its own, so the view becomes transparent over 500 ms but keeps
 * its place in the layout.
 */
fun View.fadeOut() {
    animate().alpha(0f).setDuration(500)
}

fun ViewBuilder.commonAnimationProgressBar(
    context: Context,
    whiteLabel: Boolean,
    newCommonSpinner: CommonSpinner,
    startAlpha: Float = 1f,
    delay: Long = 0L,
): View {
    if (whiteLabel) {
        newCommonSpinner.startAnimation()
        return newCommonSpinner
    }
    // Keeps only the night bits of uiMode, so other mode flags don't affect the check.
    val isDarkMode = context.resources.configuration.uiMode.and(Configuration.UI_MODE_NIGHT_MASK) ==
            Configuration.UI_MODE_NIGHT_YES
    val phoneLocale = isRussianLocale()
    val lottieAnimationRes = if (phoneLocale) {
        if (isDarkMode) {
            R.raw.logo_yandex_animation_ru_dark
        } else {
            R.raw.logo_yandex_animation_ru_light
        }
    } else {
        if (isDarkMode) {
            R.raw.logo_yandex_animation_en_dark
        } else {
            R.raw.logo_yandex_animation_en_light
        }
    }
    (newCommonSpinner.parent as? ViewGroup)?.removeView(newCommonSpinner)
    return frameLayout {
        alpha = startAlpha
        // The spinner was first removed from any earlier parent, because addView throws if the
        // view already has one.
        addView(newCommonSpinner)
        val lottieView = lottieProgressBar {
            // A positive delay keeps the spinner hidden until the delayed runnable shows it.
            newCommonSpinner.visibility = when {
                delay > 0 -> View.GONE
                else ->
                    View.VISIBLE
            }
            repeatCount = ValueAnimator.INFINITE
            setAnimation(lottieAnimationRes)
            // Converts 8 dp to pixels; at density 2.75 this gives 22 px.
            val dp8 = (8 * displayMetrics.density).toInt()
            setPadding(dp8, dp8, dp8, dp8)

        }
        // onAnimationRepeat fires at the end of each cycle, so the switch starts after the logo
        // has played once in full.
        lottieView.addAnimatorListener(object : AnimatorListenerAdapter() {
            override fun onAnimationRepeat(animation: Animator) {
                super.onAnimationRepeat(animation)
                lottieView.fadeOut()
                val runnable = Runnable {
                    if (delay > 0) {
                        newCommonSpinner.visibility = View.VISIBLE
                    }
                    newCommonSpinner.startAnimation()
                    lottieView.cancelAnimation()
                }
                // The 500 ms matches fadeOut, so the spinner starts once the logo is transparent;
                // with delay 300 it runs 800 ms after the repeat.
                lottieView.postDelayed(runnable, 500 + delay)
                // Drops the pending runnable if the view leaves the window before it runs.
                lottieView.doOnDetach {
                    lottieView.removeCallbacks(runnable)
                }
            }
        })
    }
}

private fun isRussianLocale(): Boolean {
    val locales = Resources.getSystem().configuration.locales
    // Reads the system locales, not the app's; an empty list gives null, so the result is false.
    return (if (locales.isEmpty) null else locales.get(0).language) == Locale("ru").language
}
