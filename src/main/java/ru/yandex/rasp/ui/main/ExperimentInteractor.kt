/*
 * Refreshes remote experiment config and reports the active experiments to analytics.
 * requestUpdate defers a step to an RxJava scheduler. That step builds a TelepathistAssignment
 * from the host stored in Prefs, fetches config when the interactor reports it cached or the
 * request is forced, and then reports test ids and exp boxes read through RemoteConfig.
 */
package ru.yandex.rasp.ui.main

import android.os.Build
import io.reactivex.Completable
import io.reactivex.schedulers.Schedulers
import okhttp3.OkHttpClient
import okhttp3.Request
import ru.yandex.rasp.core.appinfo.api.AnalyticsAppInfo
import ru.yandex.rasp.model.ExperimentSettingsData
import ru.yandex.rasp.remoteconfig.RemoteConfig
import ru.yandex.rasp.util.AnalyticsUtil
import ru.yandex.rasp.util.preferences.Prefs
import ru.yandex.telepathy.ConfigSource
import ru.yandex.telepathy.TelepathistAssignment
import ru.yandex.telepathy.interactor.RemoteConfigInteractor

class ExperimentInteractor(
    private val remoteConfigInteractor: RemoteConfigInteractor,
    val remoteConfig: RemoteConfig,
    private val analyticsAppInfo: AnalyticsAppInfo
) {
    fun buildAssignment(): TelepathistAssignment {
        // A new default client builder is created on every call.
        val builder: OkHttpClient.Builder = OkHttpClient.Builder()

        val requestBuilder: Request.Builder = Request.Builder()
        val prefs = Prefs
        // The uuid and User-Agent values go to requestBuilder.a only when the stored host differs
        // from the experiments host. With nothing stored, the flags URL is the fallback, so the
        // values are added.
        if (prefs.getExperimentApiHost("https://flags.example/conflagexp/suburban_android/") != "https://experiments.example/v1/mobile/config/") {
            val uuid = analyticsAppInfo.uuid
            // Without a uuid, neither value is added.
            if (uuid != null) {
                requestBuilder.a("uuid", uuid)
                requestBuilder.a("User-Agent", userAgent)
            }
        }
        // The stored host is read a second time; an unparsable value makes ConfigSource.create
        // throw.
        return TelepathistAssignment.newSyntax()
            .withConfigSource(ConfigSource.create(prefs.getExperimentApiHost("https://flags.example/conflagexp/suburban_android/")))
            .withClientBuilder(builder)
            .withRequestBuilder(requestBuilder)
            .build()
    }

    /**
     * Nothing runs until the Completable is subscribed, and any exception from the action is
     * delivered as its error.
     */
    fun requestUpdate(data: ExperimentSettingsData): Completable =
        Completable.fromAction { runAssignment(this, data) }
            .subscribeOn(Schedulers.c())

    private fun reportExperiments() {
        val ids = remoteConfig.testIds
        // Test ids are reported only when the list is non-empty, but exp boxes are reported every
        // time, even when null.
        if (ids.isNotEmpty()) {
            AnalyticsUtil.ConfigEvents.reportTestIds(ids)
        }
        AnalyticsUtil.ExperimentEvents.reportExpBoxes(remoteConfig.expBoxes)
    }

    private val userAgent: String
        get() = Build.MANUFACTURER + "/" + Build.MODEL + "; Android (" + Build.VERSION.RELEASE + ");"

    companion object {
        private fun runAssignment(
            interactor: ExperimentInteractor,
            data: ExperimentSettingsData
        ) {
            val assignment = interactor.buildAssignment()
            // When isCached returns false and the request is not forced, nothing is fetched or
            // reported.
            if (interactor.remoteConfigInteractor.isCached(assignment) || data.isForce) {
                interactor.remoteConfigInteractor.fetchConfig(assignment)
                interactor.reportExperiments()
            }
        }
    }
}
