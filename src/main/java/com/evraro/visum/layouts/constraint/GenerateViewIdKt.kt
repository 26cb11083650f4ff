@file:JvmName("GenerateViewIdKt")

package com.evraro.visum.layouts.constraint

import android.view.View
import com.evraro.cookies.android.mainThread

private var nextId = 0xFFFFFE

fun nextViewId(): Int {
    // The counter has no locking, so only the main thread may use it.
    return if (mainThread === Thread.currentThread()) {
        val result = nextId
        // Yields 0xFFFFFE, 0xFFFFFD, … 1, then 0xFFFFFE again.
        nextId = if (nextId == 1) 0xFFFFFF - 1 else nextId - 1
        result
    } else {
        View.generateViewId()
    }
}

/** Returns a new view id. On the main thread ids come from a counter that
 * goes down from `0x00FFFFFE` and starts over after `1`; on other threads
 * [View.generateViewId] is used. */
fun generateViewId() = nextViewId()
