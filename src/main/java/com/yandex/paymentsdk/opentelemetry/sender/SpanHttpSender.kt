/*
 * Posts protobuf payloads to a fixed endpoint with OkHttp and passes the bytes to errorSending
 * when building or executing the request throws.
 */
package com.yandex.paymentsdk.opentelemetry.sender

import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody

internal class SpanHttpSender(
    private val endpoint: String,
    private val errorSending: suspend (ByteArray) -> Unit
) {
    private val client = OkHttpClient()

    suspend fun send(bytes: ByteArray) {
        try {
            val requestBody = bytes.toRequestBody("application/x-protobuf".toMediaType())
            val request = Request.Builder()
                .url(endpoint)
                .post(requestBody)
                .build()
            // execute blocks the calling thread. The response is closed without checking its
            // status, so only thrown exceptions reach errorSending.
            client.newCall(request).execute().close()
        } catch (e: Exception) {
            errorSending(bytes)
        }
    }
}
