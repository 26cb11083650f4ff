/*
 * Turns the host activity's lifecycle into listener callbacks that fire only when something
 * changes. A LifecycleEventObserver maps start, resume, pause and stop events onto the started and
 * resumed flags, and each setter notifies listeners only when its flag flips. Attaching to a
 * window reads the host state again and then calls onHostReady. Detaching drops the observer, and
 * configuration changes the view receives are passed straight on.
 */
package com.dorvivex.darkside.slab

import android.content.Context
import android.content.res.Configuration
import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import com.dorvivex.darkside.cookies.findActivity

/**
 * An invisible view in the window that tells its listeners when the host activity starts, stops,
 * resumes, pauses and changes configuration. A host without a lifecycle counts as started and
 * resumed.
 */
class WindowEventsHookView(context: Context) : View(context) {

    interface Listener {
        fun onHostReady()

        fun onHostStartedChanged(started: Boolean)

        fun onHostResumedChanged(resumed: Boolean)

        fun onConfigurationChanged(newConfig: Configuration)
    }

    private val listeners = mutableListOf<Listener>()

    private val lifecycleOwner: LifecycleOwner? = context.findActivity() as? LifecycleOwner

    /**
     * Without a lifecycle owner no events ever arrive, so both flags start true and stay true.
     */
    private var started = lifecycleOwner == null
    private var resumed = lifecycleOwner == null

    private val observer = LifecycleEventObserver { _, event ->
        when (event) {
            Lifecycle.Event.ON_START -> setStarted(true)
            Lifecycle.Event.ON_RESUME -> setResumed(true)
            Lifecycle.Event.ON_PAUSE -> setResumed(false)
            Lifecycle.Event.ON_STOP -> setStarted(false)
            else -> Unit
        }
    }

    init {
        visibility = GONE
        // Adding the observer makes the lifecycle replay its events up to the current state, so
        // the flags match the host right away; no listener exists yet to hear them.
        lifecycleOwner?.lifecycle?.addObserver(observer)
    }

    fun isStarted(): Boolean = started

    fun isResumed(): Boolean = resumed

    fun addListener(listener: Listener) {
        listeners += listener
    }

    fun removeListener(listener: Listener) {
        listeners -= listener
    }

    private fun setStarted(value: Boolean) {
        if (started == value) return
        started = value
        // Listeners are notified from a copy, so a listener may add or remove listeners while it
        // is being called.
        listeners.toList().forEach { it.onHostStartedChanged(value) }
    }

    private fun setResumed(value: Boolean) {
        if (resumed == value) return
        resumed = value
        listeners.toList().forEach { it.onHostResumedChanged(value) }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        lifecycleOwner?.lifecycle?.let {
            it.addObserver(observer)
            // The observer is added again because a detach removed it, and the setters then report
            // only what differs from the stored flags.
            setResumed(it.currentState.isAtLeast(Lifecycle.State.RESUMED))
            setStarted(it.currentState.isAtLeast(Lifecycle.State.STARTED))
        }
        // onHostReady comes after the flags are synced on every attach, so a listener can read
        // isStarted and isResumed there as current.
        listeners.toList().forEach { it.onHostReady() }
    }

    override fun onDetachedFromWindow() {
        lifecycleOwner?.lifecycle?.removeObserver(observer)
        super.onDetachedFromWindow()
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        listeners.toList().forEach { it.onConfigurationChanged(newConfig) }
    }
}
