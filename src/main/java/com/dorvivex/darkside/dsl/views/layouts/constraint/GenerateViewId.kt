package com.dorvivex.darkside.dsl.views.layouts.constraint

import android.view.View
import com.dorvivex.darkside.cookies.mainThread

// On the main thread ids are handed out downwards from 0xFFFFFE, wrapping around after 1;
// other threads fall back to View.generateViewId().
private var lastId = 16777214

/**
 * lastId is unsynchronized, so only the main thread changes it. After handing out 1, the next id
 * is 16777214 again.
 */
fun nextViewId(): Int = if (mainThread == Thread.currentThread()) {
    val id = lastId
    lastId = (if (id == 1) 16777215 else id) - 1
    id
} else {
    View.generateViewId()
}

internal fun generateId(): Int = nextViewId()
