/*
 * Hook that shows debug information, given the current activity.
 */
package com.yandex.passport.sloth.ui.dependencies

import android.app.Activity

internal interface SlothDebugInformationDelegate {
    fun showDebugInformation(activity: Activity)
}
