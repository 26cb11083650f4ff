/*
 * Sends a POST with OkHttp on the IO dispatcher and returns the body, reporting a non-success
 * response before throwing.
 */
package com.yandex.payment.sdk.flex.actions.ftrequestaction

import com.yandex.payment.sdk.core.utils.LibraryBuildConfig
import com.yandex.xplat.eventus.common.EventusEvent
import com.yandex.xplat.eventus.common.ValueMapBuilder
import com.yandex.xplat.payment.sdk.ExtendedEventReporter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody

/**
 * Posts the fintech requests of the flex documents to the mobile backend and gives the answer's
 * body; a failed request is reported and throws.
 */
class RequestExecutor(
    private val eventReporter: ExtendedEventReporter,
    private val libraryBuildConfig: LibraryBuildConfig
) {
    /**
     * One client per executor, so its connection pool is shared by every request this instance
     * sends.
     */
    private val okHttpClient = OkHttpClient()

    suspend fun execute(path: String, body: String, oauthToken: String?): String = withContext(Dispatchers.IO) {
        // Leading slashes are trimmed, so "/a/b" and "a/b" both give mobileBackendUrl + "a/b".
        val request = Request.Builder()
            .url(libraryBuildConfig.mobileBackendUrl + path.trimStart('/'))
            .post(body.toRequestBody("application/json".toMediaType()))
            .apply { if (oauthToken != null) header("Authorization", "OAuth $oauthToken") }
            .build()
        // use closes the response on both outcomes, including the throw below.
        okHttpClient.newCall(request).execute().use { response ->
            if (!response.isSuccessful) {
                eventReporter.reportEvent(
                    EventusEvent.create("flex_request_failed", ValueMapBuilder.fromMap(mutableMapOf()))
                )
                // For example, a 404 on "a/b" throws "Request a/b failed: 404".
                throw IllegalStateException("Request $path failed: ${response.code}")
            }
            // A successful answer without a body gives an empty string, which fromResponseBody
            // turns into an empty map.
            response.body?.string().orEmpty()
        }
    }
}
