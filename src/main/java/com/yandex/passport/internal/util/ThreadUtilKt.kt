/*
 * Posts a callback to run later on the Android main thread through one shared Handler.
 */
package com.yandex.passport.internal.util

import android.os.Handler
import android.os.Looper
import androidx.annotation.WorkerThread

private val mainHandler = Handler(Looper.getMainLooper())

@WorkerThread
fun runOnMainThread(callback: () -> Unit) {
    mainHandler.post { callback() }
}
