/*
 * Process-wide singleton that follows the app's process lifecycle through ProcessLifecycleOwner.
 * It keeps a started flag set by onStart and cleared by onStop, and isStopped reports its inverse.
 */
package com.yandex.payment.sdk.core.utils

import android.os.Handler
import android.os.Looper
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ProcessLifecycleOwner

internal object LifecycleListener : DefaultLifecycleObserver {

    /**
     * Volatile because lifecycle callbacks write it while isStopped can be called from other
     * threads.
     */
    @Volatile
    private var started: Boolean = false

    init {
        // Observer registration is posted to the main looper, where lifecycle observers must be
        // added, and started is set right away, so the process counts as running until the first
        // onStop.
        Handler(Looper.getMainLooper()).post { registerProcessObserver() }
        started = true
    }

    private fun registerProcessObserver() {
        ProcessLifecycleOwner.get().lifecycle.addObserver(this)
    }

    fun isStopped(): Boolean {
        return !started
    }

    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)
    }

    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
    }

    override fun onPause(owner: LifecycleOwner) {
        super.onPause(owner)
    }

    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)
    }

    override fun onStart(owner: LifecycleOwner) {
        super.onStart(owner)
        started = true
    }

    override fun onStop(owner: LifecycleOwner) {
        super.onStop(owner)
        started = false
    }
}
