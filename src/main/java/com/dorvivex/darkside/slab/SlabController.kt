/*
 * Drives a SlabLifecycle from two sources: view attach and detach events, and host callbacks from
 * the WindowEventsHookView obtained through SlabHooks. Attaching subscribes to that hook view,
 * copies its started and resumed state, and runs activate either now or on the main looper. Host
 * start and resume changes are stored at once but forwarded only after activate has run. Detaching
 * cancels any pending activate, unwinds pause, stop and destroy, and unsubscribes.
 */
package com.dorvivex.darkside.slab

import android.content.res.Configuration
import android.os.Handler
import android.os.Looper
import android.view.View

/**
 * Forwards host lifecycle events to a [SlabLifecycle] while the observed view is attached to a window.
 *
 * When attached, the lifecycle is created and the current started/resumed state of the host is delivered.
 * If [delayAttach] is set, creation is posted to the main thread instead of happening immediately.
 * When detached, the lifecycle is paused, stopped and destroyed as needed.
 */
public open class SlabController internal constructor(
    private val lifecycle: SlabLifecycle,
    private val delayAttach: Boolean
) :
    View.OnAttachStateChangeListener,
    WindowEventsHookView.Listener {
    /**
     * Set by activate and cleared on detach; while it is false, host changes are only stored.
     */
    private var initialized: Boolean = false

    private var windowAttached = false
    private var hookView: WindowEventsHookView? = null

    private val handler = Handler(Looper.getMainLooper())

    /**
     * Clearing queued posts first drops a delayed activate if onHostReady runs earlier; the
     * initialized check makes later calls no-ops.
     */
    private fun activate() {
        handler.removeCallbacksAndMessages(null)
        if (initialized) return
        initialized = true
        lifecycle.onCreate()
        if (windowAttached) {
            if (started) lifecycle.onStart()
            if (resumed) lifecycle.onResume()
        }
    }

    private var resumed = false

    override fun onHostResumedChanged(resumed: Boolean) {
        // Unchanged values are ignored. Before activate the flag is still recorded so activate can
        // replay it, e.g. resumed=true arriving before the posted activate yields onCreate then
        // onResume.
        if (this.resumed == resumed) return
        this.resumed = resumed
        if (!initialized) return
        if (windowAttached) {
            if (resumed) lifecycle.onResume() else lifecycle.onPause()
        }
    }

    override fun onHostReady() {
        activate()
    }

    private var started = false

    override fun onHostStartedChanged(started: Boolean) {
        if (this.started == started) return
        this.started = started
        if (!initialized) return
        if (windowAttached) {
            if (started) lifecycle.onStart() else lifecycle.onStop()
        }
        this.started = started
    }

    public fun isInitialized(): Boolean = initialized

    override fun onConfigurationChanged(newConfig: Configuration) {
        if (windowAttached && resumed) {
            lifecycle.onConfigurationChanged(newConfig)
        }
    }

    override fun onViewAttachedToWindow(v: View) {
        // Repeated attaches while subscribed are ignored.
        if (hookView != null) return

        val hostView = SlabHooks.getHookView(v)
        hostView.addListener(this)
        started = hostView.isStarted()
        resumed = hostView.isResumed()
        windowAttached = true
        hookView = hostView
        if (!delayAttach) {
            activate()
        } else {
            handler.post {
                activate()
            }
        }
    }

    override fun onViewDetachedFromWindow(v: View) {
        // Detaching before a delayed activate runs cancels it, so onCreate and onDestroy are both
        // skipped.
        handler.removeCallbacksAndMessages(null)

        if (hookView == null) return

        if (initialized) {
            if (windowAttached) {
                if (resumed) lifecycle.onPause()
                if (started) lifecycle.onStop()
            }
            resumed = false
            started = false
        }
        if (initialized) {
            lifecycle.onDestroy()
            initialized = false
        }
        hookView?.removeListener(this)
        hookView = null
    }
}
