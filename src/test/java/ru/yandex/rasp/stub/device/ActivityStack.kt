package ru.yandex.rasp.stub.device

import android.app.Activity
import android.app.AlarmManager
import android.app.KeyguardManager
import android.app.Notification
import android.app.NotificationManager
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.PackageManager
import android.os.Looper
import android.os.SystemClock
import java.time.Duration
import java.util.Collections
import java.util.IdentityHashMap
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowActivity
import org.robolectric.shadows.ShadowToast

/**
 * The phone's task of screens for [TerminalDevice]: the activities the app starts are built and
 * brought to the front, a finished one goes and hands its result to the one that started it, and a
 * permission request waits for a person's answer, as the system's dialog would. Alarms ring at their
 * time, and a notification that asks for the full screen (a reminder's) brings up its screen.
 */
class ActivityStack : TerminalDevice.Screens {

    private class Entry(val controller: ActivityController<out Activity>, val request: Intent, var requestCode: Int, val starter: Entry?) {
        val activity: Activity get() = controller.get()
        var resumed = true
        var stopped = false

        fun pause() {
            if (resumed) controller.pause()
            resumed = false
        }

        fun stop() {
            pause()
            if (!stopped) controller.stop()
            stopped = true
        }

        fun resume() {
            if (stopped) controller.restart()
            if (!resumed) controller.resume()
            resumed = true
            stopped = false
        }
    }

    private val application = RuntimeEnvironment.getApplication()
    private val entries = mutableListOf<Entry>()
    private val answered = Collections.newSetFromMap(IdentityHashMap<ShadowActivity.PermissionsRequest, Boolean>())
    private val messages = mutableListOf<String>()
    private var toastsSeen = 0
    private val notificationsSeen = Collections.newSetFromMap(IdentityHashMap<Notification, Boolean>())

    override val current: Activity? get() = entries.lastOrNull()?.activity

    /** Starts the screen [intent] names, as the launcher does. */
    fun launch(intent: Intent) = start(ShadowActivity.IntentForResult(intent, -1))

    override fun settle(seconds: Double) {
        repeat((seconds * 10).toInt().coerceAtLeast(1)) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            ring()
            follow()
            Thread.sleep(50)
        }
    }

    override fun systemDialog(): TerminalDevice.SystemDialog? {
        val activity = current ?: return null
        val request = shadowOf(activity).lastRequestedPermission ?: return null
        if (request in answered) return null
        val names = request.requestedPermissions.joinToString { it.substringAfterLast('.') }
        return TerminalDevice.SystemDialog(
            "${application.applicationInfo.loadLabel(application.packageManager)} asks for $names",
            mapOf("allow" to { answer(activity, request, true) }, "deny" to { answer(activity, request, false) }),
            onBack = { answer(activity, request, false) },
        )
    }

    override fun messages(): List<String> {
        if (ShadowToast.shownToastCount() > toastsSeen) {
            toastsSeen = ShadowToast.shownToastCount()
            ShadowToast.getTextOfLatestToast()?.let { messages += it }
        }
        return messages.toList().also { messages.clear() }
    }

    private fun answer(activity: Activity, request: ShadowActivity.PermissionsRequest, granted: Boolean) {
        answered += request
        if (granted) shadowOf(application).grantPermissions(*request.requestedPermissions)
        val results = IntArray(request.requestedPermissions.size) {
            if (granted) PackageManager.PERMISSION_GRANTED else PackageManager.PERMISSION_DENIED
        }
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results)
    }

    /**
     * The system's side of alarms: each one whose time has come rings (the app's clock is the wall clock), and a
     * new notification with a full-screen intent starts that screen, as on a phone that lies locked meanwhile.
     */
    private fun ring() {
        val alarms = shadowOf(application.getSystemService(AlarmManager::class.java))
        alarms.scheduledAlarms.filter {
            it.triggerAtMs <= if (it.type == AlarmManager.RTC || it.type == AlarmManager.RTC_WAKEUP) System.currentTimeMillis() else SystemClock.elapsedRealtime()
        }.forEach { alarms.fireAlarm(it) }
        for (notification in shadowOf(application.getSystemService(NotificationManager::class.java)).allNotifications) {
            if (!notificationsSeen.add(notification)) continue
            val screen = notification.fullScreenIntent ?: continue
            // the screen comes up over the lock screen, which it asks to dismiss with no callback (Robolectric's
            // unlocked keyguard calls that absent callback and throws)
            shadowOf(application.getSystemService(KeyguardManager::class.java)).setKeyguardLocked(true)
            screen.send()
        }
    }

    /** Brings up the screens started since the last look and lets the finished ones go. */
    private fun follow() {
        val launcher = shadowOf(application)
        // a screen that starts another as it is made (a router) is still there when that one comes up
        while (true) {
            val started = generateSequence { launcher.nextStartedActivityForResult }.toList().asReversed()
            launcher.clearNextStartedActivities()
            if (started.isEmpty()) break
            // the permission request is the system's dialog (systemDialog), no screen of the app
            started.filter { it.intent.action != PackageManager.ACTION_REQUEST_PERMISSIONS }.forEach { start(it) }
        }
        for (entry in entries.filter { it.activity.isFinishing }) finish(entry)
    }

    private fun start(started: ShadowActivity.IntentForResult) {
        val intent = started.intent
        val info = application.packageManager.resolveActivity(intent, 0)?.activityInfo
        if (info == null || info.packageName != application.packageName) {
            messages += "opens outside the app: ${intent.action ?: ""} ${intent.data ?: intent.component ?: ""}".trim()
            return
        }
        val name = info.targetActivity ?: info.name
        val existing = entries.lastOrNull { it.activity.javaClass.name == name }
        val singleTop = intent.flags and Intent.FLAG_ACTIVITY_SINGLE_TOP != 0 ||
            info.launchMode == ActivityInfo.LAUNCH_SINGLE_TOP || info.launchMode == ActivityInfo.LAUNCH_SINGLE_TASK
        if (intent.flags and Intent.FLAG_ACTIVITY_CLEAR_TASK != 0) {
            entries.toList().forEach { it.activity.finish() }
        } else if (existing != null && (intent.flags and Intent.FLAG_ACTIVITY_CLEAR_TOP != 0 || info.launchMode == ActivityInfo.LAUNCH_SINGLE_TASK)) {
            entries.subList(entries.indexOf(existing) + 1, entries.size).forEach { it.activity.finish() }
            if (singleTop) {
                entries.filter { it.activity.isFinishing }.forEach { finish(it) }
                existing.controller.newIntent(intent)
                return
            }
            existing.activity.finish()
        } else if (existing != null && existing === entries.last() && singleTop) {
            existing.pause()
            existing.controller.newIntent(intent)
            existing.resume()
            return
        }
        val starter = entries.lastOrNull()
        starter?.pause()
        @Suppress("UNCHECKED_CAST")
        val type = Class.forName(name) as Class<out Activity>
        val controller = Robolectric.buildActivity(type, Intent(intent).setClassName(application, name)).setup()
        if (starter != null && intent.flags and Intent.FLAG_ACTIVITY_FORWARD_RESULT != 0) {
            // the new screen answers the one that its starter was to answer, in the starter's place
            entries += Entry(controller, starter.request, starter.requestCode, starter.starter)
            starter.requestCode = -1
        } else {
            entries += Entry(controller, intent, started.requestCode, starter)
        }
        starter?.stop()
    }

    /** A finished screen goes; the one under it comes back with the result it asked for. */
    private fun finish(entry: Entry) {
        val wasTop = entry === entries.lastOrNull()
        entries.remove(entry)
        val activity = entry.activity
        entry.pause()
        val starter = entry.starter
        if (entry.requestCode >= 0 && starter != null && starter in entries) {
            shadowOf(starter.activity).receiveResult(entry.request, shadowOf(activity).resultCode, shadowOf(activity).resultIntent)
        }
        val next = entries.lastOrNull()
        if (wasTop && next != null && !next.activity.isFinishing) next.resume()
        entry.stop()
        entry.controller.destroy()
    }
}
