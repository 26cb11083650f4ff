/*
 * Runs the launch screen: after the GdprHandler dialog, when it is shown, it requests permissions,
 * reports start-session analytics and forwards to the onboarding or main screen. For ordinary
 * launches, loggedIn, delayFinished and analyticsDone are set by separate asynchronous steps, and
 * each step pushes into readySubject so that whichever finishes last triggers openMainScreen.
 * Until all three are set, a pre-draw listener holds back the first frame on devices with the
 * splash screen API. View intents skip this wait, unless they carry push text, which opens
 * InfoActivity first and navigates on its result.
 */
package ru.yandex.rasp.ui

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.view.View
import android.view.ViewTreeObserver
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.LiveData
import io.appmetrica.analytics.AppMetrica
import io.reactivex.Completable
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.disposables.CompositeDisposable
import org.json.JSONException
import org.json.JSONObject
import ru.yandex.rasp.App
import ru.yandex.rasp.R
import ru.yandex.rasp.core.debugtoggle.DebugFeatureManager
import ru.yandex.rasp.data.DaoProvider
import ru.yandex.rasp.selling.TicketPollingManager
import ru.yandex.rasp.ui.main.MainActivity
import ru.yandex.rasp.ui.onboarding.troika.OnboardingTroikaActivity
import ru.yandex.rasp.util.AnalyticsUtil
import ru.yandex.rasp.util.DeepLinkManager
import ru.yandex.rasp.util.GdprHandler
import ru.yandex.rasp.util.LocaleUtil
import ru.yandex.rasp.util.PermissionHelper
import ru.yandex.rasp.util.PlatformUtils
import ru.yandex.rasp.util.ScreenUtils
import ru.yandex.rasp.util.ThemeUtils
import ru.yandex.rasp.util.ZoneManager
import ru.yandex.rasp.util.am.PassportInteractor
import ru.yandex.rasp.util.histograms.AppStartRecorder
import ru.yandex.rasp.util.histograms.Histograms
import ru.yandex.rasp.util.preferences.Prefs
import ru.yandex.rasp.widget.WidgetHelper
import timber.log.Timber

@SuppressLint("CustomSplashScreen")
class SplashActivity : AppCompatActivity() {

    lateinit var passportInteractor: PassportInteractor
    lateinit var zoneManager: ZoneManager
    lateinit var ticketPollingManager: TicketPollingManager
    lateinit var debugFeatureManager: DebugFeatureManager

    /**
     * Each emission only signals that some flag changed; the subscriber in onCreate re-checks all
     * three flags itself, so the emitted value is ignored.
     */
    private val readySubject: BehaviorSubject<Boolean> = BehaviorSubject.create()
    /**
     * Kept so the observer can be removed after the first value arrives and again in onDestroy.
     */
    private var authLiveData: LiveData<Boolean?>? = null
    private var loggedIn: Boolean? = null
    private var delayFinished = false
    private var analyticsDone = false
    private val disposables = CompositeDisposable()
    /**
     * Registered as a field initializer because activity result launchers must be registered
     * before the activity is started; navigation continues whatever the user grants or denies.
     */
    private val permissionLauncher = registerForActivityResult(
        ActivityResultContracts.RequestMultiplePermissions(),
    ) { startNavigation() }
    /**
     * Guards ensureContentView, which is reachable from onCreate, requestPermissionsAndStart and
     * both branches of startNavigation.
     */
    private var contentShown = false

    private data class MainActivityDestination(val action: String?, val data: Uri?)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        App.from(this).applicationComponent.inject(this)

        disposables.add(readySubject.subscribe({
            if (loggedIn != null && delayFinished && analyticsDone) openMainScreen()
        }) { Timber.e(it) })
        /**
         * The callback runs once the dialog is dealt with, so permissions and analytics wait until
         * then.
         */
        val gdprHandler = GdprHandler { requestPermissionsAndStart() }

        /**
         * When the dialog is shown, the splash content must already be on screen behind it.
         */
        if (gdprHandler.maybeShowDialog(this)) ensureContentView()
        else requestPermissionsAndStart()

        val recorder = Histograms.getInstance()
        /**
         * Moves the start-time recorder forward only if it is still in START, so a repeated
         * onCreate does not reset a later state.
         */
        if (recorder.state == AppStartRecorder.RecordState.START) {
            recorder.setState(AppStartRecorder.RecordState.SPLASH)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Request code 1 is the one handlePushPayload passes to InfoActivity.start, so returning
        // from that screen continues to the main screen.
        if (requestCode == 1) openMainScreen()
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray,
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == 0) startNavigation()
    }

    override fun onDestroy() {
        disposables.dispose()
        // Also covers the case where the activity is destroyed before the login value ever
        // arrived.
        removeLoginObserver()
        super.onDestroy()
    }

    /**
     * The four lifecycle callbacks only log and report the splash screen's visibility changes to
     * analytics.
     */
    override fun onPause() {
        super.onPause()
        Timber.d("SplashActivity pause")
        AnalyticsUtil.LaunchAppEvent.reportSplashPause()
    }

    override fun onResume() {
        super.onResume()
        Timber.d("SplashActivity resume")
        AnalyticsUtil.LaunchAppEvent.reportSplashResume()
    }

    override fun onStart() {
        super.onStart()
        Timber.d("SplashActivity start")
        AnalyticsUtil.LaunchAppEvent.reportSplashStart()
    }

    override fun onStop() {
        super.onStop()
        Timber.d("SplashActivity stop")
        AnalyticsUtil.LaunchAppEvent.reportSplashStop()
    }

    private fun requestPermissionsAndStart() {
        logStartWithSource()
        ensureContentView()
        permissionLauncher.launch(requiredPermissions)
    }

    private fun startNavigation() {
        val uri = intent
        // Anything other than a view intent, such as a launcher start, takes the full path and
        // waits for all three readiness flags.
        if (Intent.ACTION_VIEW != uri.action) {
            ensureContentView()
            scheduleStart()
            // If observeHasReverse returns null, no observer is attached and loggedIn is never set
            // by this step.
            authLiveData = DaoProvider.getInstance().favoriteDao.observeHasReverse(
                passportInteractor.uidValue,
            )?.also { liveData ->
                liveData.observe(this) {
                    // Only the first delivered value is used; the observer is removed right away
                    // so later database changes cannot re-trigger navigation.
                    loggedIn = it
                    removeLoginObserver()
                    readySubject.onNext(true)
                }
            }
            return
        }

        // A view intent with usable push text shows InfoActivity and waits for onActivityResult;
        // otherwise it opens the main screen at once, with loggedIn still null.
        if (handlePushPayload(uri.extras)) {
            ensureContentView()
            return
        }

        openMainScreen()
    }

    private fun removeLoginObserver() {
        authLiveData?.removeObservers(this)
    }

    private val requiredPermissions: Array<String>
        get() {
            val locationPermissions = PermissionHelper.locationPermissions
            // Notification permission has to be requested at runtime only from Android 13 on, so
            // it is prepended there; older versions get only the location permissions.
            return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                arrayOf(Manifest.permission.POST_NOTIFICATIONS) + locationPermissions
            } else {
                locationPermissions
            }
        }

    private fun ensureContentView() {
        if (contentShown) return
        // With the platform splash screen API the system draws the splash, so no layout is
        // inflated.
        if (!PlatformUtils.isSplashScreenApiAvailable()) setContentView(R.layout.activity_splash)
        ticketPollingManager.tryRestartImmediatelyPolling(true)
        contentShown = true
    }

    private fun scheduleStart() {
        if (PlatformUtils.isSplashScreenApiAvailable()) {
            deferDrawUntilReady()
            // Adds a 250 ms minimum before the splash can end; without the API the flag is set
            // immediately.
            Handler(mainLooper).postDelayed({
                delayFinished = true
                readySubject.onNext(true)
            }, 250)
        } else {
            delayFinished = true
            readySubject.onNext(true)
        }
    }

    // Holds back the first frame until all start conditions are met
    private fun deferDrawUntilReady() {
        val content = findViewById<View>(android.R.id.content)
        content.viewTreeObserver.addOnPreDrawListener(
            object : ViewTreeObserver.OnPreDrawListener {
                // Returning false cancels this frame, keeping the system splash visible; once
                // ready, the listener removes itself so later frames draw normally.
                override fun onPreDraw(): Boolean {
                    val ready = loggedIn != null && delayFinished && analyticsDone
                    if (ready) content.viewTreeObserver.removeOnPreDrawListener(this)
                    return ready
                }
            },
        )
    }

    private fun logStartWithSource() {
        val startingSource = intent.getStringExtra("source_start_key")
            ?: "launcher"
        logAnalytics(startingSource)
    }

    private fun logAnalytics(startingSource: String) {
        AnalyticsUtil.DateTimeEvents.reportTimeZone()
        recordFontScale()
        disposables.add(
            Completable.fromAction {
                val deviceIdExists = passportInteractor.hasStoredUid()
                val zoneId = zoneManager.zoneId
                val defaultLocaleName = LocaleUtil.getDefaultLocaleName()
                val widgetIds = WidgetHelper.getWidgetIds(this)
                val themeName = ThemeUtils.getThemeName(applicationContext)
                val orientationName = ScreenUtils.getOrientationName(this)
                val favoriteStationsCount =
                    DaoProvider.getInstance().favoriteDao
                        .getCountByOwner(passportInteractor.uidValue)
                val favoriteLoadingDays = Prefs.favoriteLoadingDays
                AnalyticsUtil.ApplicationEvents.reportStartSession(
                    deviceIdExists,
                    zoneId,
                    defaultLocaleName,
                    widgetIds.isNotEmpty(),
                    themeName,
                    startingSource,
                    orientationName,
                    favoriteStationsCount,
                    favoriteLoadingDays,
                )
            }
                .subscribeOn(Schedulers.computation())
                .subscribe(
                    {
                        markAnalyticsDone()
                    },
                    {
                        // A failure still marks analytics done, so a broken report cannot block
                        // the app from starting.
                        Timber.e(it)
                        markAnalyticsDone()
                    },
                ),
        )
    }

    /**
     * Posts to the main thread because the flags are also read there, by the subscriber and by the
     * pre-draw listener.
     */
    private fun markAnalyticsDone() = runOnUiThread {
        analyticsDone = true
        readySubject.onNext(true)
    }

    private fun openMainScreen() {
        AnalyticsUtil.LaunchAppEvent.reportStartApp()
        Timber.d("Start app")
        val destination = buildDestination()
        AppMetrica.reportAppOpen(this)
        if (shouldShowOnboarding()) {
            OnboardingTroikaActivity.start(this, destination.action, destination.data)
            finish()
        } else {
            MainActivity.launch(this, destination.action, destination.data)
            finish()
        }
    }

    /**
     * Onboarding is only shown while the debug menu is enabled and the onboarding has not been
     * marked as shown yet.
     */
    private fun shouldShowOnboarding(): Boolean = debugFeatureManager.isDebugMenuEnabled() &&
            !Prefs.startupOnboardingShown

    private fun buildDestination(): MainActivityDestination {
        var action: String? = intent.action
        var uri = intent.data
        // For example, a launcher intent with ACTION_MAIN and loggedIn true becomes ACTION_VIEW
        // with the favourites URI; with loggedIn false or null the intent's own action and data
        // pass through.
        loggedIn?.let { loggedIn ->
            if (action == Intent.ACTION_MAIN && loggedIn) {
                action = Intent.ACTION_VIEW
                uri = DeepLinkManager.favouritesUri()
            }
        }
        return MainActivityDestination(action, uri)
    }

    private fun handlePushPayload(bundle: Bundle?): Boolean {
        // Both "text" and "push_id" must be present; getString throws JSONException on a missing
        // key, and a null payload string parses as "" and throws too, so it is reported as a
        // payload error.
        if (bundle != null && bundle.containsKey(".extra.payload")) {
            try {
                val payloadString = bundle.getString(".extra.payload")
                val payloadJSON = JSONObject(payloadString ?: "")
                val text = payloadJSON.getString("text")
                val pushId = payloadJSON.getString("push_id")
                AnalyticsUtil.PushEvents.reportPushClicked(pushId)
                // A push click is reported even when the text is empty, in which case the caller
                // opens the main screen instead.
                if (!text.isNullOrEmpty()) {
                    InfoActivity.start(this, text, 1)
                    return true
                }
            } catch (e: JSONException) {
                e.printStackTrace()
                AnalyticsUtil.PushEvents.reportPayloadError(e)
            }
        }
        return false
    }

    private fun recordFontScale() {
        val res = resources
        // Skips the report when resources or configuration are null.
        val scale = res?.configuration?.fontScale ?: return
        AnalyticsUtil.TechnicalEvent.reportFontScale(scale)
    }

    companion object {
        @JvmStatic
        fun start(context: Context) {
            launchWithSource(context)
        }

        fun launchWithSource(context: Context, source: String? = null) {
            // Clearing the task makes this splash the new root, so any screens already open are
            // closed and the whole start sequence runs again.
            val intent = Intent(context, SplashActivity::class.java)
                .addFlags(
                    Intent.FLAG_ACTIVITY_CLEAR_TASK or
                            Intent.FLAG_ACTIVITY_NEW_TASK,
                )
            if (source != null) intent.putExtra("source_start_key", source)
            context.startActivity(intent)
        }
    }
}
