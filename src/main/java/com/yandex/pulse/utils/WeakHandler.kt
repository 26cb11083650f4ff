/*
 * Handler that keeps its callback only through a weak reference, so messages reach the callback
 * only while something else keeps it reachable; after it is collected, messages are dropped
 * silently.
 */
package com.yandex.pulse.utils

import android.os.Handler
import android.os.Looper
import android.os.Message
import java.lang.ref.WeakReference

class WeakHandler : Handler {
    interface Callback {
        fun handleMessage(m: Message)
    }

    private val callbackRef: WeakReference<Callback>

    constructor(callback: Callback) : super() {
        callbackRef = WeakReference(callback)
    }

    constructor(looper: Looper, callback: Callback) : super(looper) {
        callbackRef = WeakReference(callback)
    }

    override fun handleMessage(m: Message) {
        val callback = callbackRef.get() ?: return
        callback.handleMessage(m)
    }
}
