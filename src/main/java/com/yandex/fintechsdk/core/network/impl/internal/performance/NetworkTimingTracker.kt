/*
 * Reports each call to the listener from the interceptor level. Sitting outside the retry
 * interceptor, it gives one start and one outcome for a call and all of its retries. The duration
 * ends when the response headers arrive, not when the body is read.
 */
package com.yandex.fintechsdk.core.network.impl.internal.performance

import com.yandex.fintechsdk.core.network.impl.api.performance.CoreNetworkEventsListener
import okhttp3.Interceptor
import okhttp3.Response
import java.io.IOException
import java.util.concurrent.TimeUnit

/**
 * Reports the start, first byte, success or failure of every call with its duration.
 */
internal class NetworkTimingTracker(
    private val listener: CoreNetworkEventsListener,
) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val method = request.method
        val path = request.url.encodedPath
        // This is the read timeout, not the per-request call timeout.
        val timeoutMillis = chain.readTimeoutMillis().toLong()
        val start = System.nanoTime()
        listener.onRequestStarted(method, path, timeoutMillis)
        val response = try {
            chain.proceed(request)
        } catch (e: IOException) {
            listener.onNetworkError(e.toString(), method, path, timeoutMillis, null)
            throw e
        }
        val durationMs = TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - start)
        listener.onFirstByteReceived(durationMs, path)
        if (response.isSuccessful) {
            // contentLength is -1 when the length is unknown, e.g. a chunked body; a null body
            // also gives -1.
            listener.onRequestSuccess(durationMs, method, path, response.body?.contentLength() ?: -1L, timeoutMillis)
        } else {
            listener.onNetworkError(response.message, method, path, timeoutMillis, response.code)
        }
        return response
    }
}
