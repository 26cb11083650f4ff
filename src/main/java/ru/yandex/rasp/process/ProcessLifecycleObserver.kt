/*
 * Turns process lifecycle events into ProcessBus statuses, so subscribers of observeStatus learn
 * about foreground and background changes without owning a lifecycle.
 */
package ru.yandex.rasp.process

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent

/**
 * Observes the whole process (ProcessLifecycleOwner) and passes its state on to the bus.
 */
class ProcessLifecycleObserver(private val bus: ProcessBus) : LifecycleObserver {

    /**
     * Posted when the first activity of the process resumes.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun onResume() {
        bus.post(ProcessBus.ProcessStatus.FOREGROUND)
    }

    /**
     * ProcessLifecycleOwner delays the process-wide ON_PAUSE briefly after the last activity
     * pauses. Because of that delay, a configuration change does not post BACKGROUND.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    fun onPause() {
        bus.post(ProcessBus.ProcessStatus.BACKGROUND)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy() {
        bus.post(ProcessBus.ProcessStatus.DESTROY)
    }
}
