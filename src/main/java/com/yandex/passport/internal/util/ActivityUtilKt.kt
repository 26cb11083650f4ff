/*
 * Starts an activity in a new, cleared task. If nothing can handle the intent, it logs the error
 * and shows a generic error toast.
 */
package com.yandex.passport.internal.util

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.widget.Toast
import com.yandex.passport.R
import com.yandex.passport.common.logger.KLog
import com.yandex.passport.common.logger.LogLevel

fun Activity.startActivitySafely(intent: Intent?) {
    // A null intent is silently ignored.
    intent ?: return
    // The flags are added to the caller's own intent object.
    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK)
    try {
        startActivity(intent)
    } catch (e: ActivityNotFoundException) {
        if (KLog.isEnabled()) {
            KLog.log(LogLevel.ERROR, null, "Failed to start activity", e)
        }
        Toast.makeText(this, R.string.passport_error_unknown, Toast.LENGTH_LONG).show()
    }
}
