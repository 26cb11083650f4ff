/*
 * Adds to a request builder the query parameters that all shown backend requests share. Each call
 * reads the build's manufacturer and model, the application id and version, the analytics
 * identifiers, the clock and CommonBackendParams afresh. Each request factory shown calls
 * addCommonParams last in its builder block.
 */
package com.yandex.passport.data.network.core

import android.os.Build
import com.yandex.passport.common.Clock
import com.yandex.passport.common.analytics.AnalyticalIdentifiersProvider
import com.yandex.passport.common.common.ApplicationDetailsProvider
import com.yandex.passport.common.network.GetRequestBuilder
import com.yandex.passport.common.time.CommonTime

/**
 * The parameters every backend request carries: the device, the application, the analytics ids
 * and the SDK-wide ones from [CommonBackendParams]. They go into the url's query, so GET and POST
 * requests carry them alike.
 */
class CommonBackendQuery(
    private val analyticalIdentifiersProvider: AnalyticalIdentifiersProvider,
    private val applicationDetailsProvider: ApplicationDetailsProvider,
    private val clock: Clock,
    private val commonBackendParams: CommonBackendParams,
) {

    suspend fun addCommonParams(builder: GetRequestBuilder) {
        // Waits at most identifiersTimeout for the identifiers (5 s, so 5000 ms). The deviceid and
        // uuid values below are null when an identifier is not available.
        val identifiers = analyticalIdentifiersProvider.getIdentifiersWithTimeout(identifiersTimeout.toMillis())
        builder.addQueryParameter("manufacturer", Build.MANUFACTURER)
        builder.addQueryParameter("model", Build.MODEL)
        builder.addQueryParameter("app_platform", "android")
        builder.addQueryParameter("app_id", applicationDetailsProvider.applicationId)
        builder.addQueryParameter("app_version_name", applicationDetailsProvider.applicationVersion)
        builder.addQueryParameter("deviceid", identifiers.getDeviceId()?.value)
        builder.addQueryParameter("uuid", identifiers.getUuid()?.value)
        // ts is whole seconds, truncated. For example, 1234567890123 ms becomes "1234567890".
        builder.addQueryParameter("ts", (clock.currentTimeMillis() / 1000L).toString())
        // These come after the fixed parameters, in the order getParams returns them.
        for ((name, value) in commonBackendParams.getParams()) {
            builder.addQueryParameter(name, value)
        }
    }

    private companion object {
        val identifiersTimeout = CommonTime(seconds = 5)
    }
}
