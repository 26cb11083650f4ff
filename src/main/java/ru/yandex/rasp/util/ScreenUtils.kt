/*
 * Screen and window helpers for an Activity. They report orientation as a string, toggle showing
 * over the lock screen, and force full window brightness. Lock-screen behaviour uses Activity
 * setters when PlatformUtils.isAtLeastOreoMr1() holds and deprecated window flags otherwise.
 * enableShowWhenLocked and disableShowWhenLocked touch the same settings, so they undo each other.
 */
package ru.yandex.rasp.util

import android.app.Activity
import android.app.KeyguardManager
import android.content.Context
import android.content.res.Configuration
import android.view.WindowManager

object ScreenUtils {
    @JvmStatic
    fun getOrientationName(context: Context?): String {
        // A null context and any orientation other than landscape, including undefined, give
        // "portrait".
        context?.let {
            return if (it.resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                "landscape"
            } else {
                "portrait"
            }
        }
        return "portrait"
    }

    fun disableShowWhenLocked(activity: Activity) {
        when {
            // FLAG_KEEP_SCREEN_ON is handled only in the flag branch. The setter branch leaves
            // keep-screen-on as it is.
            PlatformUtils.isAtLeastOreoMr1() -> {
                activity.setShowWhenLocked(false)
                activity.setTurnScreenOn(false)
            }
            else -> {
                @Suppress("DEPRECATION")
                activity.window.clearFlags(
                    WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED or
                            WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD or
                            WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON or
                            WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
                )
            }
        }
    }

    fun setMaxBrightness(activity: Activity) {
        val window = activity.window
        val layoutParams = window.attributes
        // This override applies to this window only and does not change the system brightness
        // setting.
        layoutParams.screenBrightness = WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_FULL
        // The attributes must be reassigned for the window to apply the changed brightness.
        window.attributes = layoutParams
    }

    fun enableShowWhenLocked(activity: Activity) {
        when {
            PlatformUtils.isAtLeastOreoMr1() -> {
                activity.setShowWhenLocked(true)
                activity.setTurnScreenOn(true)
            }
            else -> {
                @Suppress("DEPRECATION")
                activity.window.addFlags(
                    WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED or
                            WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD or
                            WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON or
                            WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
                )
            }
        }

        // This check is separate from the one above, so a device where isAtLeastOreo() holds but
        // isAtLeastOreoMr1() does not gets both the window flags and the keyguard dismiss request.
        if (PlatformUtils.isAtLeastOreo()) {
            val keyguardManager = activity.getSystemService(Context.KEYGUARD_SERVICE) as KeyguardManager
            // A null callback means the result of the dismiss request is not observed.
            keyguardManager.requestDismissKeyguard(activity, null)
        }
    }
}
