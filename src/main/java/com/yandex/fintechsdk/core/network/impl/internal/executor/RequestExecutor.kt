/*
 * Runs a Request as a suspending OkHttp call. execute builds the OkHttp request on the IO
 * dispatcher and derives a client with the request's own whole-call timeout. It then bridges
 * OkHttp's async callback to the coroutine, cancelling the call if the coroutine is cancelled.
 * buildRequest joins the base URL and path, adds the queries, and layers headers from shared
 * defaults up to per-request values.
 */
package com.yandex.fintechsdk.core.network.impl.internal.executor

import com.yandex.fintechsdk.core.network.api.auth.AuthTokenProvider
import com.yandex.fintechsdk.core.network.api.model.Header
import com.yandex.fintechsdk.core.network.api.request.Request
import com.yandex.fintechsdk.core.network.api.request.RestMethod
import com.yandex.fintechsdk.core.network.impl.api.headers.BaseHeadersProvider
import com.yandex.fintechsdk.core.network.impl.internal.model.MimeType
import com.yandex.fintechsdk.core.utils.api.useragent.UserAgentProvider
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import okhttp3.Call
import okhttp3.Callback
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.OkHttpClient
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response
import java.io.IOException
import java.util.concurrent.TimeUnit
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

/**
 * Builds the OkHttp call for a [Request] and runs it. The caller closes the response.
 */
internal class RequestExecutor(
    private val authTokenProvider: AuthTokenProvider,
    private val baseHeadersProvider: BaseHeadersProvider,
    private val okHttpClient: OkHttpClient,
    private val userAgentProvider: UserAgentProvider,
) {

    suspend fun execute(request: Request, baseUrl: String, extraHeaders: Map<String, String>): Response {
        // Header and token providers run here on IO, not on the caller's dispatcher; a URL that
        // fails to parse throws out of execute.
        val httpRequest = withContext(Dispatchers.IO) { buildRequest(request, baseUrl, extraHeaders) }
        val timeout = request.configuration.timeoutMillis
        // Only the whole-call timeout differs from the shared client. It spans every interceptor,
        // retries included: with timeoutMillis 5000, a call still running after 5 s fails.
        val call = okHttpClient.newBuilder()
            .callTimeout(timeout, TimeUnit.MILLISECONDS)
            .build()
            .newCall(httpRequest)
        // An HTTP error status still resumes normally with the response; only an IOException,
        // including one caused by cancelling, resumes with an exception.
        return suspendCancellableCoroutine { continuation ->
            continuation.invokeOnCancellation { call.cancel() }
            call.enqueue(object : Callback {
                override fun onFailure(call: Call, e: IOException) {
                    continuation.resumeWithException(e)
                }

                override fun onResponse(call: Call, response: Response) {
                    continuation.resume(response)
                }
            })
        }
    }

    private fun buildRequest(request: Request, baseUrl: String, extraHeaders: Map<String, String>): okhttp3.Request {
        val url = (baseUrl.trimEnd('/') + "/" + request.path.trimStart('/')).toHttpUrl()
            .newBuilder()
            .apply { request.queries.forEach { (key, value) -> addEncodedQueryParameter(key, value) } }
            .build()
        // A later put replaces an earlier one. Precedence therefore rises from base headers
        // through User-Agent, Accept and auth to extra headers, and the request's own headers win;
        // with no token, the auth headers are left out.
        val headers = buildMap {
            putAll(baseHeadersProvider.getHeaders())
            put(Header.UserAgent.key, userAgentProvider.get())
            put(Header.Accept.key, MimeType.APPLICATION_JSON.value)
            if (request.configuration.isAuthRequired) {
                authTokenProvider.getToken()?.let {
                    put(Header.OAuthToken.key, it)
                    put(Header.Authorization.key, "OAuth $it")
                }
            }
            putAll(extraHeaders)
            putAll(request.headers)
        }
        val body = request.body?.toString()?.toRequestBody(MimeType.APPLICATION_JSON.asMediaType())
        return okhttp3.Request.Builder()
            .url(url)
            .apply { headers.forEach { (key, value) -> header(key, value) } }
            .method(request.method.name, body ?: emptyBodyFor(request.method))
            .tag(String::class.java, request.tag)
            .build()
    }

    /**
     * OkHttp rejects POST, PUT and PATCH without a body, so they get "{}" when the request has
     * none; GET and DELETE must go without one.
     */
    private fun emptyBodyFor(method: RestMethod): okhttp3.RequestBody? = when (method) {
        RestMethod.GET, RestMethod.DELETE -> null
        RestMethod.POST, RestMethod.PUT, RestMethod.PATCH -> "{}".toRequestBody(MimeType.APPLICATION_JSON.asMediaType())
    }
}
