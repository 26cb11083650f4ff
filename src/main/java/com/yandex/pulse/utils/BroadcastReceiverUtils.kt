/*
 * Wraps receiver registration and unregistration so that some platform failures do not escape.
 * Registering returns null when the platform throws IllegalArgumentException. Unregistering
 * swallows only runtime errors whose cause is DeadSystemException.
 */
package com.yandex.pulse.utils

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.DeadSystemException

internal object BroadcastReceiverUtils {
    @JvmStatic
    @Suppress("TooGenericExceptionCaught")
    fun registerReceiver(
        context: Context,
        receiver: BroadcastReceiver?,
        intentFilter: IntentFilter?
    ): Intent? {
        var result: Intent? = null
        try {
            result = context.registerReceiver(receiver, intentFilter)
        } catch (e: IllegalArgumentException) {
            // registration failed, null is returned
        }
        return result
    }

    @JvmStatic
    fun unregisterReceiver(
        context: Context,
        receiver: BroadcastReceiver?
    ) {
        try {
            context.unregisterReceiver(receiver)
        } catch (e: RuntimeException) {
            // Only a dead system process is tolerated here; a runtime error with any other cause
            // reaches the caller unchanged.
            if (e.cause !is DeadSystemException) {
                throw e
            }
        }
    }
}
