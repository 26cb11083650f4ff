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
     * Read from prefs at construction; the default 0 leaves auto-update off until settings arrive.
     */
    var autoUpdateInterval: Int = Prefs.getIntPref(PREF_SERVER_SETTINGS_AUTO_UPDATE_INTERVAL, 0)
        private set

    val isAutoUpdateEnabled: Boolean
        get() = autoUpdateInterval > 0

    /**
     * Every failure is caught and logged, so the previously applied settings stay in effect.
     */
    suspend fun fetchAndUpdate() {
        logEvent("fetch_and_update")
        try {
            applySettings(raspApiService.getSettings().subscribeOn(Schedulers.c()).await())
            logEvent("fetch_and_update.success")
        } catch (e: Throwable) {
            logEvent("fetch_and_update", error = e)
        }
    }

    /**
     * Blocks the calling thread until the request completes or fails.
     */
    fun fetchAndUpdateBlocking() {
        runBlocking {
            fetchAndUpdate()
        }
    }

    /**
     * Synchronized, so concurrent applies cannot interleave the interval field and pref writes.
     */
    @Synchronized
    fun applySettings(serverSettings: Settings?) {
        logEvent("update")
        // Null settings change nothing and send no bus notification.
        if (serverSettings == null) {
            logEvent("update.settings_null")
            return
        }
        // The interval is written only when it differs; the other values are overwritten on every
        // apply.
        if (serverSettings.autoUpdateInterval != autoUpdateInterval) {
            autoUpdateInterval = serverSettings.autoUpdateInterval
            Prefs.putIntPref(
                PREF_SERVER_SETTINGS_AUTO_UPDATE_INTERVAL,
                serverSettings.autoUpdateInterval
            )
        }

        Prefs.setHasInfoBanner(serverSettings.isHasInfoBanner)

        Prefs.setHasDrivePromo(serverSettings.isHasDrivePromo)
        Prefs.setHasMusicPromo(serverSettings.isHasMusicPromo)

        Prefs.setHasMovistaSelling(serverSettings.isHasMovistaSelling)
        Prefs.setHasAeroexpressSelling(serverSettings.isHasAeroexpressSelling)
        Prefs.setHasImSelling(serverSettings.isHasImSelling)

        Prefs.setPollingMaxOrdersCountInRequest(serverSettings.pollingMaxOrdersCountInRequest)
        Prefs.setPollingOrdersFirstTimeStep(serverSettings.pollingOrdersFirstTimeStep)
        Prefs.setPollingOrdersExpBackoff(serverSettings.pollingOrdersExpBackoff)
        Prefs.setPollingOrdersMaxCallCount(serverSettings.pollingOrdersMaxCallCount)
        Prefs.setPollingOrdersMaxMinutesOffset(serverSettings.pollingOrdersMaxMinutesOffset)
        Prefs.setPollingOrdersShowSpinnerTimeInSec(serverSettings.pollingOrdersShowSpinnerTimeInSec)

        Prefs.setGooglePayEnabled(serverSettings.isGooglePayEnabled)

        Prefs.setFintechSdkEnabled(serverSettings.isFintechSdkEnabled)
        Prefs.setCameraXEnabled(serverSettings.isCameraXEnabled)

        Prefs.setUpdaterEnabled(serverSettings.isUpdaterEnabled)
        Prefs.setUpdaterUrl(serverSettings.updaterUrl)
        Prefs.setLibSslEnabled(serverSettings.isLibSslEnabled)
        Prefs.setEnableVtb(serverSettings.isEnableVtb)
        Prefs.setSuburbanSafeMode(serverSettings.isSuburbanSafeMode)
        Prefs.setTrainSearchRemoteFlagEnabled(serverSettings.isTrainSearchEnabled)

        Prefs.setWebViewFriendlyHosts(serverSettings.webViewFriendlyHosts?.toSet())

        Prefs.setNewSbpTokenAvailable(serverSettings.isNewSbpTokenAvailable)
        Prefs.setSbpTokenAvailable(serverSettings.isSbpTokenAvailable)
        Prefs.setSbpAvailable(serverSettings.isSbpAvailable)

        Prefs.setEnableCredistory(serverSettings.enableCredistory)
        Prefs.setCredistorySearchScreenUrl(serverSettings.credistorySearchScreenUrl)
        Prefs.setCredistoryTrainScreenUrl(serverSettings.credistoryTrainScreenUrl)
        Prefs.setTroikaBannerEnabled(serverSettings.isTroikaBannerEnabled)

        logEvent("update.auto_update_interval", mapOf("value" to autoUpdateInterval))

        // Notified last, so listeners read the values written above.
        serverSettingsBus.notifyChanged()
    }

    /**
     * Names get the prefix "util.server_settings.interactor.", e.g. "update" becomes
     * "util.server_settings.interactor.update". With an error, the name goes under ".error." and
     * the attributes are ignored.
     */
    private fun logEvent(name: String, attributes: Map<String, Any> = mapOf(), error: Throwable? = null) {
        val timberTree = Timber.tag("ServerSettingsInteractor")
        if (error == null) {
            timberTree.a(name)
            analytics.trackInternalEvent("util.server_settings.interactor.$name", attributes)
        } else {
            timberTree.f(error, name)
            analytics.trackError("util.server_settings.interactor.error.$name", error)
        }
    }

    companion object {
        private const val PREF_SERVER_SETTINGS_AUTO_UPDATE_INTERVAL = "SERVER_SETTINGS_AUTO_UPDATE_INTERVAL"
    }
}
