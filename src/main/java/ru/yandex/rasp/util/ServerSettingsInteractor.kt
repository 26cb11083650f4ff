/*
 * Fetches server-side settings and copies them into Prefs, then tells ServerSettingsBus
 * subscribers that settings changed. fetchAndUpdate runs the Rx API call on the IO scheduler and
 * awaits it. Any failure is only logged and tracked, so callers never see an exception.
 * fetchAndUpdateBlocking wraps the same path for non-coroutine callers. applySettings is
 * synchronized, so concurrent updates write their batches of Prefs one at a time. Each step
 * reports internal or error events through logEvent.
 */
package ru.yandex.rasp.util

import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.rx2.await
import kotlinx.coroutines.runBlocking
import ru.yandex.rasp.api.RaspApiService
import ru.yandex.rasp.core.analytics.api.Analytics
import ru.yandex.rasp.model.Settings
import ru.yandex.rasp.ui.main.settings.ServerSettingsBus
import ru.yandex.rasp.util.preferences.Prefs
import timber.log.Timber

class ServerSettingsInteractor(
    private val analytics: Analytics,
    private val raspApiService: RaspApiService,
    private val serverSettingsBus: ServerSettingsBus
) {

    /**
     * Loaded from Prefs when the object is built. The default 0 means auto-update is off until the
     * server sends a positive value.
     */
    var autoUpdateInterval: Int = Prefs.getIntPref(PREF_SERVER_SETTINGS_AUTO_UPDATE_INTERVAL, 0)
        private set

    val isAutoUpdateEnabled: Boolean
        get() = autoUpdateInterval > 0

    suspend fun fetchAndUpdate() {
        logEvent("fetch_and_update")
        try {
            // Settings are applied only when the call succeeds. On failure, Prefs keep their
            // previous values.
            applySettings(raspApiService.getSettings().subscribeOn(Schedulers.io()).await())
            logEvent("fetch_and_update.success")
        } catch (e: Throwable) {
            // Catching Throwable means the caller is never told that the fetch failed.
            logEvent("fetch_and_update", error = e)
        }
    }

    fun fetchAndUpdateBlocking() {
        // Blocks the calling thread until the network call and applySettings finish, so it must
        // not run on the main thread.
        runBlocking {
            fetchAndUpdate()
        }
    }

    @Synchronized
    fun applySettings(serverSettings: Settings?) {
        logEvent("update")
        // Null settings leave every preference untouched and do not notify the bus.
        if (serverSettings == null) {
            logEvent("update.settings_null")
            return
        }
        // The interval is written to Prefs only when it differs, but the event at the end always
        // reports the current value.
        if (serverSettings.autoUpdateInterval != autoUpdateInterval) {
            autoUpdateInterval = serverSettings.autoUpdateInterval
            Prefs.putIntPref(
                PREF_SERVER_SETTINGS_AUTO_UPDATE_INTERVAL,
                serverSettings.autoUpdateInterval
            )
        }

        Prefs.hasInfoBanner = serverSettings.hasInfoBanner

        Prefs.hasDrivePromo = serverSettings.hasDrivePromo
        Prefs.hasMusicPromo = serverSettings.hasMusicPromo

        Prefs.hasMovistaSelling = serverSettings.hasMovistaSelling
        Prefs.hasAeroexpressSelling = serverSettings.hasAeroexpressSelling
        Prefs.hasImSelling = serverSettings.hasImSelling

        Prefs.pollingMaxOrdersCountInRequest = serverSettings.pollingMaxOrdersCountInRequest
        Prefs.pollingOrdersFirstTimeStep = serverSettings.pollingOrdersFirstTimeStep
        Prefs.pollingOrdersExpBackoff = serverSettings.pollingOrdersExpBackoff
        Prefs.pollingOrdersMaxCallCount = serverSettings.pollingOrdersMaxCallCount
        Prefs.pollingOrdersMaxMinutesOffset = serverSettings.pollingOrdersMaxMinutesOffset
        Prefs.pollingOrdersShowSpinnerTimeInSec = serverSettings.pollingOrdersShowSpinnerTimeInSec

        Prefs.isGooglePayEnabled = serverSettings.isGooglePayEnabled

        Prefs.isFintechSdkEnabled = serverSettings.isFintechSdkEnabled
        Prefs.cameraXEnabled = serverSettings.isCameraXEnabled

        Prefs.updaterEnabled = serverSettings.isUpdaterEnabled
        Prefs.updaterUrl = serverSettings.updaterUrl
        Prefs.libSslEnabled = serverSettings.isLibSslEnabled
        Prefs.enableVtb = serverSettings.enableVtb
        Prefs.suburbanSafeMode = serverSettings.suburbanSafeMode
        Prefs.isTrainSearchRemoteFlagEnabled = serverSettings.isTrainSearchEnabled

        // A null host list stays null rather than becoming an empty set.
        Prefs.webViewFriendlyHosts = serverSettings.webViewFriendlyHosts?.toSet()

        Prefs.isNewSbpTokenAvailable = serverSettings.isNewSbpTokenAvailable
        Prefs.isSbpTokenAvailable = serverSettings.isSbpTokenAvailable
        Prefs.isSbpAvailable = serverSettings.isSbpAvailable

        Prefs.enableCredistory = serverSettings.enableCredistory
        Prefs.credistorySearchScreenUrl = serverSettings.credistorySearchScreenUrl
        Prefs.credistoryTrainScreenUrl = serverSettings.credistoryTrainScreenUrl
        Prefs.isTroikaBannerEnabled = serverSettings.isTroikaBannerEnabled

        logEvent("update.auto_update_interval", mapOf("value" to autoUpdateInterval))

        // Subscribers are notified only after every preference above is written, so they read a
        // complete update.
        serverSettingsBus.notifyChanged()
    }

    /**
     * Success events go to debug log and internal analytics under the
     * "util.server_settings.interactor." prefix. Errors go to error log and analytics under the
     * ".error." prefix, and their attributes are not sent.
     */
    private fun logEvent(name: String, attributes: Map<String, Any> = mapOf(), error: Throwable? = null) {
        val timberTree = Timber.tag("ServerSettingsInteractor")
        if (error == null) {
            timberTree.d(name)
            analytics.trackInternalEvent("util.server_settings.interactor.$name", attributes)
        } else {
            timberTree.e(error, name)
            analytics.trackError("util.server_settings.interactor.error.$name", error)
        }
    }

    companion object {
        private const val PREF_SERVER_SETTINGS_AUTO_UPDATE_INTERVAL = "SERVER_SETTINGS_AUTO_UPDATE_INTERVAL"
    }
}
