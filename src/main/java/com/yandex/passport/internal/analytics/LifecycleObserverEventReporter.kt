package com.yandex.passport.internal.analytics

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import com.yandex.passport.internal.flags.experiments.FrozenExperiments

/**
 * Reports when a sign-in screen's activity is made and destroyed, with the source the sign-in
 * was started from and the experiments frozen for its session.
 */
class LifecycleObserverEventReporter(
    private val analyticsTrackerWrapper: AnalyticsTrackerWrapper,
    private val source: String?,
    private val frozenExperiments: FrozenExperiments,
) : LifecycleObserver {

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun onCreate() {
        analyticsTrackerWrapper.trackEvent(activityCreated, params())
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy() {
        analyticsTrackerWrapper.trackEvent(activityDestroyed, params())
    }

    private fun params(): Map<String, String> {
        val params = HashMap(frozenExperiments.metricaData)
        source?.let { params[KEY_SOURCE] = it }
        return params
    }

    private companion object {
        const val KEY_SOURCE = "source"
        val activityCreated = AnalyticsTrackerEvent.Event("lifecycle.activity_created")
        val activityDestroyed = AnalyticsTrackerEvent.Event("lifecycle.activity_destroyed")
    }
}
