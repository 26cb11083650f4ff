/*
 * Shows a full-screen alarm for a reminder carried in the launching intent, turns on showing over
 * the lock screen and points the volume keys at the alarm stream. The notification data is re-read
 * from the current intent on every access, so onNewIntent calls setIntent before rebinding the
 * views. A view model, built from a component taken from the app injector, supplies the ringing
 * state, the elapsed time and media stopping; the component is released in onDestroy. Every close
 * path ends in finishWithAnalytics, which stops the media before finishing; the route button first
 * opens a trip thread.
 */
package ru.yandex.rasp.ui.alarmclock

import android.content.Context
import android.content.Intent
import android.media.AudioManager
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.view.isVisible
import androidx.lifecycle.ViewModelProvider
import ru.yandex.rasp.App
import ru.yandex.rasp.R
import ru.yandex.rasp.data.model.Reminder.ReminderType
import ru.yandex.rasp.model.alarmclock.AlarmClockNotificationData
import ru.yandex.rasp.model.alarmclock.RingerConfigData
import ru.yandex.rasp.navigation.CommonRouter
import ru.yandex.rasp.util.AnalyticsUtil
import ru.yandex.rasp.util.ScreenUtils
import ru.yandex.rasp.util.StatusBarUtils
import ru.yandex.rasp.util.ThemeUtils

class AlarmClockActivity : AppCompatActivity(), IAlarmClockScreen {

    companion object {
        private const val ALARM_CLOCK_EXTRA =
            "extra_alarm_clock_notification_data"
        private const val IS_SILENT_EXTRA = "extra_is_silent"
        private const val ALARM_CLOCK_ACTION_ID = "action_ring"
        private const val ALARM_CLOCK_SILENT_ACTION_ID = "action_silent_ring"

        /**
         * The action differs between silent and ringing launches; only a ringing launch adds
         * NEW_TASK with CLEAR_TASK, which clears any existing task for the activity before
         * starting it.
         */
        @JvmStatic
        fun newIntent(
            context: Context,
            alarmClockNotificationData: AlarmClockNotificationData,
            isSilent: Boolean
        ): Intent = Intent(context, AlarmClockActivity::class.java)
            .setPackage(context.packageName)
            .apply {
                action = if (isSilent) {
                    ALARM_CLOCK_SILENT_ACTION_ID
                } else {
                    ALARM_CLOCK_ACTION_ID
                }
                if (!isSilent) {
                    addFlags(
                        Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                    )
                }
                // notificationData reads this extra back with a non-null assertion, so every
                // intent that starts this screen must carry it.
                putExtra(ALARM_CLOCK_EXTRA, alarmClockNotificationData)
                putExtra(IS_SILENT_EXTRA, isSilent)
            }
    }

    /**
     * Each view is looked up on first use, so none of them may be touched before setContentView in
     * onCreate.
     */
    private val closeIcon: AppCompatImageView by lazy { findViewById<AppCompatImageView>(R.id.alarmClockCloseIcon) }
    private val title: TextView by lazy { findViewById<TextView>(R.id.alarmClockTitle) }
    private val subtitle: TextView by lazy { findViewById<TextView>(R.id.alarmClockSubtitle) }
    private val alarmClockCloseBtn: AppCompatButton by lazy { findViewById<AppCompatButton>(R.id.alarmClockCloseBtn) }
    private val alarmClockOpenRouteBtn: AppCompatButton by lazy { findViewById<AppCompatButton>(R.id.alarmClockOpenRouteBtn) }
    private val alarmClockCloseBigBtn: AppCompatButton by lazy { findViewById<AppCompatButton>(R.id.alarmClockCloseBigBtn) }

    private val viewModel by lazy { buildViewModel() }

    /**
     * The component fetched here is tied to this activity and released in onDestroy; its factory
     * builds a view model scoped to this activity.
     */
    private fun buildViewModel(): AlarmClockViewModel {
        val component = App.from(this)
            .injector
            .getAlarmClockComponent(this)

        return ViewModelProvider(
            this,
            component.viewModelFactory
        )[AlarmClockViewModel::class.java]
    }

    /**
     * Read from the current intent on each call, with false when the extra is absent, so after
     * onNewIntent it follows the newer launch.
     */
    override val isSilent: Boolean
        get() = intent.getBooleanExtra(IS_SILENT_EXTRA, false)

    override val ringerConfig: RingerConfigData
        get() = notificationData.ringerConfigData

    /**
     * The non-null assertion throws if the extra is missing; ringerConfig depends on this too.
     */
    private val notificationData: AlarmClockNotificationData
        get() = intent.getParcelableExtra(ALARM_CLOCK_EXTRA)!!

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ScreenUtils.enableShowWhenLocked(this)
        StatusBarUtils.setStatusBarColor(
            this,
            ThemeUtils.getThemeAttrResourceId(this, R.attr.notificationWindowBackground)
        )
        // Must come before bindNotificationData, otherwise the lazy lookups would find no views.
        setContentView(R.layout.activity_alarm_clock)
        bindNotificationData()
        // While this screen is in front, the volume keys change the alarm stream.
        setVolumeControlStream(AudioManager.STREAM_ALARM)
        // The first access here creates the view model; each ringing-state value then switches
        // show-when-locked on (true) or off (false).
        viewModel.getRingingState().observe(this) {
            applyKeepScreenOn(it)
        }
    }

    private fun applyKeepScreenOn(isOffSilent: Boolean) {
        if (isOffSilent) {
            ScreenUtils.enableShowWhenLocked(this)
        } else {
            ScreenUtils.disableShowWhenLocked(this)
        }
    }

    override fun onDestroy() {
        // Pairs with the getAlarmClockComponent call in buildViewModel.
        App.from(this).injector.releaseAlarmClockComponent(this)
        super.onDestroy()
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // The getters read intent, so without this the rebind would show the old reminder again.
        setIntent(intent)
        bindNotificationData()
    }

    /**
     * Runs on create and on each new intent, so the UI-show event is reported every time; the
     * click listeners are set again each time, replacing earlier ones.
     */
    private fun bindNotificationData() {
        val data = notificationData

        AnalyticsUtil.AlarmClockEvents.reportReminderUiShow(data.reminderType)

        title.text = data.title
        subtitle.text = data.subtitle

        // Example: an ARRIVAL_TYPE reminder shows the route and small close buttons and hides the
        // big close button; any other type shows only the big close button. The close icon is
        // always wired.
        val actionAdditionsEnabled = data.reminderType == ReminderType.ARRIVAL_TYPE
        alarmClockOpenRouteBtn.isVisible = actionAdditionsEnabled
        alarmClockCloseBtn.isVisible = actionAdditionsEnabled
        alarmClockCloseBigBtn.isVisible = !actionAdditionsEnabled

        alarmClockOpenRouteBtn.setOnClickListener(::onOpenRouteClick)
        alarmClockCloseBtn.setOnClickListener(::onCloseButtonClick)
        alarmClockCloseBigBtn.setOnClickListener(::onCloseBigButtonClick)
        closeIcon.setOnClickListener(::onCloseIconClick)
    }

    override fun onBackPressed() {
        // Пользователь не может закрыть будильник нажав кнопку назад,
        // поэтому в этом методе пусто
    }

    private fun onCloseIconClick(v: View) {
        finishWithAnalytics()
    }

    private fun onCloseBigButtonClick(v: View) {
        finishWithAnalytics()
    }

    private fun onCloseButtonClick(v: View) {
        finishWithAnalytics()
    }

    private fun onOpenRouteClick(view: View) {
        openRouteAndFinish()
    }

    /**
     * The exit-stop event, with the view model's elapsed seconds, is sent only for ringing arrival
     * reminders; the media is stopped before finishing in every case.
     */
    private fun finishWithAnalytics() {
        if (!isSilent &&
            notificationData.reminderType == ReminderType.ARRIVAL_TYPE
        ) {
            AnalyticsUtil.AlarmClockEvents.reportExitReminderStop(
                viewModel.getElapsedSeconds())
        }
        viewModel.stopMedia()
        finish()
    }

    /**
     * An arrival reminder reports the button event here and may then also report the exit-stop
     * event in finishWithAnalytics. With no routeData, no screen is opened but the activity still
     * finishes.
     */
    private fun openRouteAndFinish() {
        val data = notificationData

        if (data.reminderType == ReminderType.ARRIVAL_TYPE) {
            AnalyticsUtil.AlarmClockEvents.reportExitReminderButtonThread()
        }

        // Inside run the route data is the receiver, so the context has to be named as
        // this@AlarmClockActivity.
        data.routeData?.run {
            CommonRouter.openTripThread(
                context = this@AlarmClockActivity,
                departureId = departureId,
                departureTime = departureTime,
                arrivalId = arrivalId,
                uid = uid,
                trainNumber = trainNumber,
                tripStartTime = tripStartTime
            )
        }

        finishWithAnalytics()
    }

}
