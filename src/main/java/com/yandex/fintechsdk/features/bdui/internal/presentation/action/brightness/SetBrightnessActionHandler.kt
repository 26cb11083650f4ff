package com.yandex.fintechsdk.features.bdui.internal.presentation.action.brightness

import android.app.Activity
import androidx.fragment.app.FragmentActivity
import com.yandex.fintechsdk.core.bdui.api.action.BduiAction
import com.yandex.fintechsdk.core.bdui.api.action.BduiActionHandler
import com.yandex.fintechsdk.core.bdui.api.action.BduiHandlingContext
import com.yandex.fintechsdk.features.bdui.internal.presentation.fragment.provider.FragmentActivityProvider

/**
 * Handler for [SetBrightnessAction]. This handler changes the screen brightness of the current activity
 * based on the action's value.
 *
 * @param activityProvider Provides [FragmentActivity] by request for further manipulations with window.
 * @param brightnessStateHolder Helps to save prev. screen brightness for restoring.
 */
internal class SetBrightnessActionHandler(
    private val activityProvider: FragmentActivityProvider,
    private val brightnessStateHolder: ScreenBrightnessStateHolder,
) : BduiActionHandler {

    override fun handle(
        action: BduiAction,
        context: BduiHandlingContext,
    ) {
        if (action is SetBrightnessAction) {
            val activity = activityProvider.get() ?: return
            val value = action.value
            if (value != null) {
                applyBrightness(activity, value)
            } else {
                restoreBrightness(activity)
            }
        }
    }

    private fun applyBrightness(activity: Activity, value: Float) {
        val window = activity.window ?: return
        val layoutParams = window.attributes

        // Only the first apply after a clear is recorded, so repeated actions keep the brightness
        // from before any change rather than an already overridden value.
        brightnessStateHolder.setInitialBrightness(layoutParams.screenBrightness)
        // Out-of-range values are clamped, e.g. 1.5 becomes 1 and -0.2 becomes 0.
        layoutParams.screenBrightness = value.coerceIn(0f, 1f)

        // Reassigning the attributes makes the window pick up the new brightness.
        window.attributes = layoutParams
    }

    private fun restoreBrightness(activity: Activity) {
        // With nothing saved there is nothing to restore, and the window is left unchanged.
        val initialBrightness = brightnessStateHolder.getBrightness() ?: return
        val window = activity.window ?: return
        val layoutParams = window.attributes

        layoutParams.screenBrightness = initialBrightness

        window.attributes = layoutParams
        // Cleared only after a successful restore, so the next apply captures a fresh initial
        // value.
        brightnessStateHolder.clear()
    }
}
