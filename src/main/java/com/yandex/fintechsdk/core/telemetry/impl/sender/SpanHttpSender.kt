/*
 * Posts a protobuf payload to the fixed endpoint with a blocking OkHttp call, and passes the same
 * payload to errorSending if anything is thrown.
 */
package com.yandex.fintechsdk.core.telemetry.impl.sender

import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import java.util.concurrent.CancellationException

class SpanHttpSender(
    private val endpoint: String,
    private val errorSending: suspend (ByteArray) -> Unit,
) {
    private val client = OkHttpClient()

    suspend fun sendHttpRequest(spans: ByteArray) {
        try {
            val mediaType = "application/x-protobuf".toMediaType()
            val requestBody = spans.toRequestBody(mediaType)
            val request = Request.Builder()
                .url(endpoint)
                .post(requestBody)
                .build()

            // The response is closed unread, so any HTTP status counts as delivered.
            client.newCall(request).execute().close()
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            errorSending(spans)
        }
    }

}
