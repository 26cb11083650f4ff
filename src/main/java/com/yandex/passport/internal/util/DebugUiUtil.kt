package com.yandex.passport.internal.util

import android.app.Activity

/**
 * Shows the SDK's debug information on a screen.
 */
internal class DebugUiUtil(private val debugInfoUtil: DebugInfoUtil) {

    fun showDebugInfo(activity: Activity) {
        debugInfoUtil.showDebugInfo(activity)
    }
}
