/*
 * Handles the broadcast sent when the exact-alarm permission changes, and asks the app's widget
 * update trigger to move any pending update onto the mechanism now allowed. Broadcasts with any
 * other action are ignored.
 */
package ru.yandex.rasp.widget

import android.app.AlarmManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import ru.yandex.rasp.App
import timber.log.Timber

class WidgetAlarmPermissionChangeReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        if (intent.action != AlarmManager.ACTION_SCHEDULE_EXACT_ALARM_PERMISSION_STATE_CHANGED) return
        Timber.d("alarm permission state changed, migrating widget update")

        val app = App.from(context)
        val widgetUpdateTrigger = app.applicationComponent.widgetUpdateTrigger
        widgetUpdateTrigger.reschedulePendingUpdate()
    }
}
