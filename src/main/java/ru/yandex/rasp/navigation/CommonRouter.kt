/*
 * Opens the trip thread screen from a deep link on top of a synthetic back stack. The departure
 * time string is parsed with a fixed pattern, the extras of the built details intent are copied
 * onto a fresh intent, and a task stack made from the activity's declared parent chain is started,
 * so Back leads through the parent screens instead of leaving the app.
 */
package ru.yandex.rasp.navigation

import android.app.TaskStackBuilder
import android.content.Context
import android.content.Intent

import ru.yandex.rasp.ui.thread.TripThreadActivity
import ru.yandex.rasp.util.TimeUtil

object CommonRouter {

    fun openTripThread(
        context: Context,
        departureId: String,
        departureTime: String,
        arrivalId: String,
        uid: String,
        trainNumber: String,
        tripStartTime: String
    ) {
        // departureTime must match the shown pattern with seconds and no zone; uid is passed
        // twice, and the last argument marks the source as a deep link.
        val detailsIntent = TripThreadActivity.createIntent(
            context,
            departureId,
            arrivalId,
            uid,
            trainNumber,
            TimeUtil.Locale.parseDate(departureTime, "yyyy-MM-dd'T'HH:mm:ss"),
            null,
            null,
            tripStartTime,
            null,
            null,
            uid,
            null,
            null,
            null,
            null,
            null,
            "deep_link"
        )

        // putExtras copies only the extras, so any flags or action set on detailsIntent are not
        // carried over.
        val listIntent = Intent(context, TripThreadActivity::class.java)
        listIntent.putExtras(detailsIntent)

        val builder = TaskStackBuilder.create(context)
        builder.addParentStack(TripThreadActivity::class.java)
        builder.addNextIntent(listIntent)
        builder.startActivities()
    }
}
