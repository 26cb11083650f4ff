/*
 * Tracks rotation for an Activity: construction enables an orientation listener that pushes each
 * sensor reading into cachedRotation and disables itself once its weakly held WindowUtil is gone.
 * rotation prefers that cached angle; displaySize and displayRotation query the default display on
 * each call.
 */
package com.yandex.camera.util

import android.app.Activity
import android.content.Context
import android.graphics.Point
import android.view.OrientationEventListener
import com.yandex.alicekit.core.utils.weakRef

class WindowUtil(activity: Activity) {

    private val mWindowManager = activity.windowManager

    /**
     * -1 means no reading yet; setCachedRotation also drops -1 readings, which keeps the last
     * angle.
     */
    private var cachedRotation: Int = -1

    init {
        WindowUtilsOrientationEventListener(activity, this).enable()
    }

    private fun setCachedRotation(rotation: Int) {
        if (rotation == -1) {
            return
        }
        cachedRotation = rotation
    }

    val displaySize: Point
        get() {
            val size = Point()
            mWindowManager.defaultDisplay.getSize(size)
            return size
        }

    /**
     * Before any reading, display rotation 1 gives (360 - 90) % 360 = 270 degrees.
     */
    val rotation: Int
        get() {
            // Returns the last listener value if there is one, otherwise the display rotation in degrees.
            if (cachedRotation == -1) return (360 - displayRotation * 90) % 360
            else return cachedRotation
        }

    val displayRotation: Int
        get() = mWindowManager.defaultDisplay.rotation

    private class WindowUtilsOrientationEventListener(context: Context, windowUtil: WindowUtil) : 
            OrientationEventListener(context.applicationContext) {

        private val windowUtilsWeak: WindowUtil? by weakRef(windowUtil)

        override fun onOrientationChanged(orientation: Int) {
            val windowUtil = windowUtilsWeak
            if (windowUtil != null) {
                windowUtil.setCachedRotation(orientation)
            } else {
                disable()
            }
        }
    }

}
