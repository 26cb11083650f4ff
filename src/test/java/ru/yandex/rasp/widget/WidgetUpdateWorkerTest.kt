/*
 * Checks that a pending widget update is carried out as WorkManager work once exact alarms become
 * unavailable. A widget id is bound to FavoriteWidgetProvider, and widgetUpdateTrigger schedules
 * an update. Exact alarms are then disallowed in the shadow AlarmManager, and the
 * permission-state-changed broadcast is sent to the app's package. The test waits for work tagged
 * widget_update_work to succeed, then for preferences of the bound widget to be stored.
 */
package ru.yandex.rasp.widget

import android.app.AlarmManager
import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Intent
import androidx.work.WorkInfo
import androidx.work.WorkManager
import org.junit.After
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlarmManager
import ru.yandex.rasp.App
import ru.yandex.rasp.data.DaoProvider
import ru.yandex.rasp.stub.server.RaspServerStandIn
import ru.yandex.rasp.stub.server.StandInNetwork
import ru.yandex.rasp.stub.server.StandInNetwork.idleUntil

@RunWith(RobolectricTestRunner::class)
class WidgetUpdateWorkerTest {

    private val server = RaspServerStandIn().start(0)

    @Before
    fun connect() = StandInNetwork.connect(server)

    @After
    fun stop() = server.shutdown()

    @Test
    fun withoutExactAlarmsThePendingWidgetUpdateRunsAsWork() {
        val app = RuntimeEnvironment.getApplication()
        shadowOf(AppWidgetManager.getInstance(app)).bindAppWidgetId(7, ComponentName(app, FavoriteWidgetProvider::class.java))
        // The update is scheduled while exact alarms are still allowed, before the switch below.
        App.from(app).applicationComponent.widgetUpdateTrigger.scheduleUpdate(600_000)

        ShadowAlarmManager.setCanScheduleExactAlarms(false)
        // setPackage limits the broadcast to this app's receivers.
        val changed = Intent(AlarmManager.ACTION_SCHEDULE_EXACT_ALARM_PERMISSION_STATE_CHANGED).setPackage(app.packageName)
        app.sendBroadcast(changed)

        // A lambda, so each call reads the work states from WorkManager afresh.
        val states = { WorkManager.getInstance(app).getWorkInfosByTag("widget_update_work").get().map { it.state } }
        idleUntil { WorkInfo.State.SUCCEEDED in states() }
        // The failure message is the list of states seen, for example one that never left
        // ENQUEUED.
        assertTrue(states().toString(), WorkInfo.State.SUCCEEDED in states())
        idleUntil(5) { DaoProvider.getInstance().widgetPreferencesDao.findByWidgetId(7) != null }
        assertNotNull(DaoProvider.getInstance().widgetPreferencesDao.findByWidgetId(7))
    }
}
