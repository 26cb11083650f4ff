/*
 * Once added as an observer, forwards a lifecycle owner's ON_RESUME and ON_PAUSE events to a
 * CallbackHandler, keeping no state of its own.
 */
package ru.yandex.rasp.base.ui

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent

class ScreenLifecycleObserver(
    private val callbackHandler: CallbackHandler
) : LifecycleObserver {

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    fun onPause() {
        callbackHandler.onPaused()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun onResume() {
        callbackHandler.onResumed()
    }

    interface CallbackHandler {
        fun onResumed()
        fun onPaused()
    }
}
