/*
 * Every public method ends in the private report, which builds the parameter map and sends it
 * under one of the social_browser events declared in the companion. Each event is tagged with the
 * task id of the activity involved, when there is one.
 */
package com.yandex.passport.internal.analytics

import android.app.Activity
import android.content.Intent
import androidx.collection.ArrayMap

/**
 * Reports the steps of the social sign-in browser round trip: SocialBrowserActivity opening the
 * page and SocialBrowserDataActivity handing the returned uri back.
 */
class SocialBrowserReporter internal constructor(
    private val tracker: AnalyticsTrackerWrapper
) {

    /**
     * task_id is added only when an activity is given, and reportActivityNotFound never gives one.
     * Extra pairs are added after it, so an extra named task_id would replace it.
     */
    private fun report(event: AnalyticsTrackerEvent.Event, activity: Activity?, vararg extra: Pair<String, String>) {
        val params = ArrayMap<String, String>()
        if (activity != null) params["task_id"] = activity.taskId.toString()
        extra.forEach { (key, value) -> params[key] = value }
        tracker.trackEvent(event, params)
    }

    fun reportMissingUri(activity: Activity) = report(missingUri, activity)

    fun reportActivityNotFound(e: Exception) = report(activityNotFound, null, "error" to e.toString())

    /**
     * A null packageName is sent as the string null rather than left out.
     */
    fun reportBrowserOpened(activity: Activity, packageName: String?) =
        report(browserOpened, activity, "package" to packageName.toString())

    fun reportRecreated(activity: Activity) = report(recreated, activity)

    fun reportCanceled(activity: Activity) = report(canceled, activity)

    fun reportEmptyResult(activity: Activity) = report(emptyResult, activity)

    fun reportResult(activity: Activity) = report(result, activity)

    /**
     * Only whether the intent carries a data uri is sent, as true or false, never the uri itself.
     */
    fun reportDataReceived(activity: Activity, intent: Intent) =
        report(dataReceived, activity, "has_data" to (intent.data != null).toString())

    private companion object {
        const val PREFIX = "social_browser"
        val missingUri = AnalyticsTrackerEvent.Event("$PREFIX.missing_uri")
        val activityNotFound = AnalyticsTrackerEvent.Event("$PREFIX.activity_not_found")
        val browserOpened = AnalyticsTrackerEvent.Event("$PREFIX.browser_opened")
        val recreated = AnalyticsTrackerEvent.Event("$PREFIX.recreated")
        val canceled = AnalyticsTrackerEvent.Event("$PREFIX.canceled")
        val emptyResult = AnalyticsTrackerEvent.Event("$PREFIX.empty_result")
        val result = AnalyticsTrackerEvent.Event("$PREFIX.result")
        val dataReceived = AnalyticsTrackerEvent.Event("$PREFIX.data_received")
    }
}
