package ru.yandex.rasp.util

import android.app.Activity
import android.graphics.Rect

object KeyboardUtils {

    /**
     * The keyboard counts as shown when it hides more than a quarter of the window's height.
     */
    @JvmStatic
    fun isKeyboardVisible(activity: Activity): Boolean {
        val rootView = activity.rootView
        val visibleFrame = Rect()
        rootView.getWindowVisibleDisplayFrame(visibleFrame)
        val screenHeight = rootView.rootView.height
        val hiddenHeight = screenHeight - visibleFrame.bottom
        return hiddenHeight > screenHeight / 4
    }
}
