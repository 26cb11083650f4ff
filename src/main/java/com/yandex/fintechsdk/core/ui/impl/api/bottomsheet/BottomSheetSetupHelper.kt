package com.yandex.fintechsdk.core.ui.impl.api.bottomsheet

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import androidx.annotation.DrawableRes
import androidx.annotation.IdRes
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.yandex.fintechsdk.entities.theme.Theme

/**
 * Turns the content container of a CoordinatorLayout into a bottom sheet: sets
 * [CustomBottomSheetBehavior] on it, dims the decoration view along with the slide offset and
 * calls [dismissOnSwipeDownCallback] when the user swipes the sheet away.
 */
internal class BottomSheetSetupHelper(
    private val activity: Activity,
    private val paymentKitContainer: ViewGroup,
    private val decorationView: View,
    @IdRes private val decorationContentContainer: Int,
    @DrawableRes private val decorationViewBackgroundResId: Int,
    private val dismissOnSwipeDownCallback: () -> Unit,
    private val rootView: View,
    private val theme: Theme?,
) {

    private val behavior = CustomBottomSheetBehavior<View>()

    /**
     * Finishes the activity unless a hide was requested with a callback of its own.
     */
    private val closeController = BottomSheetCloseController(defaultOnFinish = { activity.finish() })

    /**
     * Set while a hide requested by [hide] runs, so the swipe-down callback is not called for it.
     */
    private var isHidingProgrammatically = false

    fun initialize() {
        paymentKitContainer.findViewById<View>(decorationContentContainer)
            ?.setBackgroundResource(decorationViewBackgroundResId)

        val params = paymentKitContainer.layoutParams as CoordinatorLayout.LayoutParams
        params.behavior = behavior
        paymentKitContainer.layoutParams = params

        behavior.isHideable = true
        behavior.skipCollapsed = true
        behavior.isFitToContents = true
        behavior.state = BottomSheetBehavior.STATE_HIDDEN
        behavior.addBottomSheetCallback(
            object : BottomSheetBehavior.BottomSheetCallback() {
                override fun onStateChanged(bottomSheet: View, newState: Int) {
                    if (newState != BottomSheetBehavior.STATE_HIDDEN) return
                    if (!isHidingProgrammatically) {
                        dismissOnSwipeDownCallback()
                    }
                    isHidingProgrammatically = false
                    closeController.finish()
                }

                override fun onSlide(bottomSheet: View, slideOffset: Float) {
                    // slideOffset runs from -1 (hidden) to 0 (collapsed) and 1 (expanded).
                    val maxAlpha = if (theme == Theme.NIGHT) NIGHT_DIMMING_ALPHA else DIMMING_ALPHA
                    decorationView.alpha = (slideOffset + 1f).coerceIn(0f, 1f) * maxAlpha
                }
            },
        )
        decorationView.setOnClickListener { hide { dismissOnSwipeDownCallback(); activity.finish() } }
        // The sheet slides in once the container has been laid out.
        rootView.post {
            decorationView.alpha = if (theme == Theme.NIGHT) NIGHT_DIMMING_ALPHA else DIMMING_ALPHA
            behavior.state = BottomSheetBehavior.STATE_EXPANDED
        }
    }

    fun expand() {
        behavior.enableFullScreen()
        behavior.state = BottomSheetBehavior.STATE_EXPANDED
    }

    /**
     * Slides the sheet down and runs [onHidden] once it is hidden. A sheet already hidden runs it
     * at once.
     */
    fun hide(onHidden: () -> Unit) {
        if (behavior.state == BottomSheetBehavior.STATE_HIDDEN) {
            onHidden()
            return
        }
        isHidingProgrammatically = true
        closeController.setOnHiddenCallback(onHidden)
        behavior.state = BottomSheetBehavior.STATE_HIDDEN
    }

    private companion object {
        const val DIMMING_ALPHA = 1f
        const val NIGHT_DIMMING_ALPHA = 0.8f
    }
}
