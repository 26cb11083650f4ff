/*
 * Runs a repeating measurement timer. start cancels any running timer, then schedules the first
 * fire after the delay. Each fire passes every observer the current MeasurementContext state and
 * schedules the next fire after the interval. Stopping a scheduled timer notifies observers
 * through onStop; stopping an idle one does nothing.
 */
package com.yandex.pulse.measurement

import com.yandex.pulse.utils.RunnableScheduler

class MeasurementScheduler {
    interface Observer {
        fun onMeasure(state: MeasurementState)
        fun onStop()
    }

    private var intervalMilliseconds: Long = 0

    private val scheduler = RunnableScheduler(Runnable { this.onTimerFired() })
    private val observers = ArrayList<Observer>()

    fun onTimerFired() {
        for (observer in observers) {
            observer.onMeasure(MeasurementContext.state)
        }

        // Schedule the next timer.
        scheduler.scheduleNext(intervalMilliseconds)
    }

    fun addObserver(observer: Observer) {
        // Duplicate observers are ignored, so each is notified once per fire.
        if (!observers.contains(observer)) {
            observers.add(observer);
        }
    }

    fun start(delayMilliseconds: Long, intervalMilliseconds: Long) {
        stop()

        this.intervalMilliseconds = intervalMilliseconds
        scheduler.schedule(delayMilliseconds)
    }

    fun stop() {
        if (scheduler.isScheduled()) {
            scheduler.cancel()

            for (observer in observers) {
                observer.onStop()
            }
        }
    }
}
