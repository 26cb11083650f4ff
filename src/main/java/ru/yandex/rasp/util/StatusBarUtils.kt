/*
 * Sets the status bar colour from a colour resource and picks dark or light status-bar icons to
 * match it.
 */
package ru.yandex.rasp.util

import android.app.Activity
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.graphics.ColorUtils

object StatusBarUtils {
    /**
     * True when luminance is below 0.5, which means the colour is dark.
     */
    private fun isLightColor(color: Int): Boolean = ColorUtils.calculateLuminance(color) < 0.5

    fun setStatusBarColor(activity: Activity, colorId: Int) {
        // An activity without a window is skipped silently.
        val window = activity.window ?: return
        val color = ContextCompat.getColor(activity, colorId)
        window.statusBarColor = color
        // The icon flag is only adjusted when PlatformUtils.isAtLeastMarshmallow() holds.
        // Otherwise only the colour changes.
        if (PlatformUtils.isAtLeastMarshmallow()) {
            val rootLayout = window.decorView
            if (isLightColor(color)) {
                // A colour below 0.5 luminance clears the light-status-bar flag, so icons draw
                // light. Any other colour sets the flag, so icons draw dark. Other visibility bits
                // are kept.
                rootLayout.systemUiVisibility = rootLayout.systemUiVisibility and View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR.inv()
            } else {
                rootLayout.systemUiVisibility = rootLayout.systemUiVisibility or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
            }
        }
    }
}
