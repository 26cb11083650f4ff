/*
 * OkHttp interceptor that adds a uuid query parameter, a user agent and identifying headers to
 * each export request. On successful responses it passes the Date header to TimeUtil to update the
 * clock offset.
 */
package ru.yandex.rasp.network

import okhttp3.Interceptor
import okhttp3.Response

import ru.yandex.rasp.core.appinfo.api.AnalyticsAppInfo
import ru.yandex.rasp.core.appinfo.api.GeneralAppInfo
import ru.yandex.rasp.util.TimeUtil

class ExportInterceptor(
    private val generalAppInfo: GeneralAppInfo,
    private val analyticsAppInfo: AnalyticsAppInfo,
    private val userAgent: String
) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {

        // Read once so that the query parameter and the header use the same value.
        val uuid = analyticsAppInfo.uuid

        val request = chain.request()
        val urlBuilder = request.url
            .newBuilder()
            .addQueryParameter("uuid", if (uuid.isNullOrBlank()) "unknown" else uuid)

        val response = request.newBuilder()
            .url(urlBuilder.build())
            .header("user-agent", userAgent)
            .header("X-Ya-Installation-Store", generalAppInfo.installationStore.networkName)
            .let { builder ->
                builder.addHeaderIfNotNull("X-Ya-Device-Id", analyticsAppInfo.deviceId)
            }
            .let { builder ->
                builder.addHeaderIfNotNull("X-Ya-Uuid", uuid)
            }
            .build()
            .let { updatedRequest ->
                chain.proceed(updatedRequest)
            }

        // Only a successful response with a non-empty Date header changes the clock offset; failed
        // responses and a missing header leave it as it was.
        if (response.isSuccessful) {
            response.header("Date")?.let { date ->
                if (date.isNotEmpty()) TimeUtil.updateClockOffset(date)
            }
        }

        return response
    }

    companion object {
    }
}
