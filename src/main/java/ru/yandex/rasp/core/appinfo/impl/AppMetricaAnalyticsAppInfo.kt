/*
 * Requests the AppMetrica UUID and device ID once, at construction, and stores them when the
 * startup callback answers. Until then, and after a failed request, both properties stay null.
 * Each outcome is reported through Analytics: success as an internal event noting which values are
 * non-blank, and failure as an error carrying the reason.
 */
package ru.yandex.rasp.core.appinfo.impl

import android.content.Context
import io.appmetrica.analytics.AppMetrica
import io.appmetrica.analytics.StartupParamsCallback
import ru.yandex.rasp.core.analytics.api.Analytics
import ru.yandex.rasp.core.appinfo.api.AnalyticsAppInfo

class AppMetricaAnalyticsAppInfo(context: Context, analytics: Analytics) : AnalyticsAppInfo {

    private fun createStartupCallback(analytics: Analytics): StartupParamsCallback {
        return object : StartupParamsCallback {
            override fun onReceive(result: StartupParamsCallback.Result?) {
                this@AppMetricaAnalyticsAppInfo.uuid = result?.uuid
                this@AppMetricaAnalyticsAppInfo.deviceId = result?.deviceId
                reportSuccess(analytics)
            }

            override fun onRequestError(reason: StartupParamsCallback.Reason, result: StartupParamsCallback.Result?) {
                reportFailure(analytics, reason)
            }
        }
    }

    private fun reportSuccess(analytics: Analytics) {
        analytics.trackInternalEvent(
            "startup_params.request.success",
            mapOf(
                "is_uuid_available" to !uuid.isNullOrBlank(),
                "is_device_id_available" to !deviceId.isNullOrBlank()
            )
        )
    }

    private fun reportFailure(analytics: Analytics, reason: StartupParamsCallback.Reason) {
        analytics.trackError("startup_params.request.failed", Throwable("Reason: ${reason.value}"))
    }

    /**
     * These initializers sit before init because Kotlin runs them in declaration order; placed
     * after it, they would reset values that a synchronously delivered callback had already set.
     */
    override var uuid: String? = null

    override var deviceId: String? = null

    init {
        val callback = createStartupCallback(analytics)
        AppMetrica.requestStartupParams(
            context, callback,
            listOf(
                "appmetrica_uuid",
                "appmetrica_device_id"
            )
        )
    }
}
