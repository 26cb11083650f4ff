/*
 * Builds and runs one OkHttp call per sendRequest and reduces the reply to a NetworkResponse. The
 * URL is the configured base URL with the request path and the non-null query parameters appended.
 * The caller-supplied selectMethod sets the HTTP method and body before the URL and headers are
 * applied. The call is enqueued and awaited in a cancellable coroutine. The response is closed
 * after its status code is mapped and its body is read fully into memory.
 */
package ru.yandex.rasp.core.network.impl

import java.io.IOException
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.suspendCancellableCoroutine
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Headers.Companion.toHeaders
import okhttp3.HttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okhttp3.internal.closeQuietly

internal class HttpClient(
    private val okHttpClient: OkHttpClient,
    private val networkConfig: NetworkConfig,
) {
    /**
     * Maps 200..299 to Success, 401 and 403 to Unauthorized, and 404 to NotFound; every other
     * code, for example 302 or 500, becomes NetworkException.
     */
    private fun Int.toResponseStatus(): ResponseStatus = when {
        this in 200..299 -> ResponseStatus.Success
        this == 401 || this == 403 -> ResponseStatus.Unauthorized
        this == 404 -> ResponseStatus.NotFound
        else -> ResponseStatus.NetworkException
    }

    private fun buildRequest(
        selectMethod: okhttp3.Request.Builder.() -> okhttp3.Request.Builder,
        httpUrl: HttpUrl,
        headers: Map<String, String>,
    ): Request {
        // headers() replaces every header set so far, so any header added inside selectMethod is
        // dropped and only the map reaches the request.
        return okhttp3.Request.Builder()
            .let(selectMethod)
            .url(httpUrl)
            .headers(headers.toHeaders())
            .build()
    }

    private fun HttpUrl.Builder.addQueryParams(queryParams: Map<String, String?>): HttpUrl.Builder {
        // Entries with a null value are skipped, so a map of a to 1 and b to null yields ?a=1.
        queryParams.forEach { entry ->
            entry.value?.also {
                addQueryParameter(entry.key, it)
            }
        }
        return this
    }

    private fun buildUrl(url: String, queryParams: Map<String, String?>?): HttpUrl {
        // The base is the host's whole URL (scheme, host and port); url is a path below it,
        // already percent-encoded.
        return networkConfig.getBaseUrl().toHttpUrl().newBuilder()
            .addEncodedPathSegments(url)
            .apply { queryParams?.run { addQueryParams(this) } }
            .build()
    }

    /**
     * Cancelling the coroutine cancels the call, and an IO failure resumes the caller with that
     * exception.
     */
    private suspend fun Call.sendSuspending(): Response {
        return suspendCancellableCoroutine { continuation ->
            continuation.invokeOnCancellation { cancel() }

            enqueue(object : Callback {
                override fun onFailure(call: Call, e: IOException) {
                    continuation.resumeWithException(e)
                }

                override fun onResponse(call: Call, response: Response) {
                    // release the response if the coroutine was cancelled before taking it
                    continuation.resume(response) { response.closeQuietly() }
                }
            })
        }
    }

    suspend fun sendRequest(
        url: String,
        headers: Map<String, String>,
        queryParams: Map<String, String?>? = null,
        selectMethod: okhttp3.Request.Builder.() -> okhttp3.Request.Builder,
    ): NetworkResponse {
        return queryParams.let {
            val request = buildRequest(
                selectMethod,
                buildUrl(url, queryParams), headers
            )
            okHttpClient.newCall(request).sendSuspending().use {
                NetworkResponse(
                    url = url,
                    status = it.code.toResponseStatus(),
                    rawBody = it.body?.bytes()
                )
            }
        }
    }
}
