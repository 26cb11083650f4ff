/*
 * Sends NetworkRequest objects over OkHttp and returns XPromise results. send builds the OkHttp
 * Request synchronously and turns a build failure into a rejected promise. Otherwise it calls the
 * started reporter and enqueues the call. In the callback it calls the finished reporter with the
 * elapsed time and status, then resolves or rejects. Each built request carries an X-Request-ID
 * and a traceparent header, taken from the header extras or generated, and the same values go to
 * both reporters. Timeouts, DNS, interceptors, logging and SSL are applied from NetworkConfig when
 * the client is first used.
 */
package com.yandex.xplat.common

import java.io.IOException
import java.net.URL
import java.security.SecureRandom
import java.util.UUID
import java.util.concurrent.TimeUnit
import okhttp3.Call
import okhttp3.Callback
import okhttp3.HttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response
import okhttp3.logging.HttpLoggingInterceptor

/**
 * Called once for each request that was built, before it is enqueued, with its target path, the
 * request id and traceparent sent in its headers, and the url host.
 */
typealias NetworkRequestStartedReporter = (path: String, requestId: String, traceparent: String, host: String) -> Unit

/**
 * The last two values are the time the request took, in milliseconds, and the HTTP status code (0 when
 * no response came).
 */
typealias NetworkRequestFinishedReporter = (path: String, isSuccess: Boolean, requestId: String, traceparent: String, host: String, durationMs: Long, statusCode: Int) -> Unit

/**
 * The OkHttp-backed Network: paths of requests are resolved against the base url, url-encoded
 * parameters of bodyless methods and url extras go to the query, header extras to the headers.
 * The base url is read on every request, so a changed address is picked up at once.
 */
open class DefaultNetwork(
    private val baseUrl: () -> URL,
    private val config: NetworkConfig,
    private val jsonSerializer: JSONSerializer,
    private val requestStartedReporter: NetworkRequestStartedReporter? = null,
    private val requestFinishedReporter: NetworkRequestFinishedReporter? = null
) : Network {

    constructor(
        baseUrl: URL,
        config: NetworkConfig,
        jsonSerializer: JSONSerializer,
        requestStartedReporter: NetworkRequestStartedReporter? = null,
        requestFinishedReporter: NetworkRequestFinishedReporter? = null
    ) : this({ baseUrl }, config, jsonSerializer, requestStartedReporter, requestFinishedReporter)

    constructor(
        baseUrl: String,
        config: NetworkConfig,
        jsonSerializer: JSONSerializer,
        requestStartedReporter: NetworkRequestStartedReporter? = null,
        requestFinishedReporter: NetworkRequestFinishedReporter? = null
    ) : this({ URL(baseUrl) }, config, jsonSerializer, requestStartedReporter, requestFinishedReporter)

    /**
     * Kotlin's default lazy is synchronized, so concurrent first calls share one client, and
     * config is read only at that moment.
     */
    private val client: OkHttpClient by lazy { buildClient() }

    override fun send(request: NetworkRequest): XPromise<NetworkResponse> {
        val httpRequest = try {
            buildRequest(request)
        } catch (e: Exception) {
            // Build errors, such as a path that resolveUrl rejects, come back as a rejected
            // promise instead of a throw, and no reporter is called for them.
            return reject(NetworkError.NetworkErrorTransportFailure("Unable to build request ${request.targetPath()}: ${e.message}", IOException(e)))
        }
        val requestId = httpRequest.header(REQUEST_ID_HEADER) ?: ""
        val traceparent = httpRequest.header(TRACEPARENT_HEADER) ?: ""
        val path = request.targetPath()
        val host = httpRequest.url.host
        requestStartedReporter?.invoke(path, requestId, traceparent, host)
        val startedAt = System.currentTimeMillis()
        return promise { resolve, reject ->
            client.newCall(httpRequest).enqueue(object : Callback {
                override fun onFailure(call: Call, e: IOException) {
                    requestFinishedReporter?.invoke(path, false, requestId, traceparent, host, System.currentTimeMillis() - startedAt, 0)
                    reject(NetworkError.NetworkErrorTransportFailure(e.message ?: "Transport failure for $path", e))
                }

                override fun onResponse(call: Call, response: Response) {
                    val networkResponse = try {
                        // use closes the response even when reading the body throws; such an
                        // IOException counts as a transport failure but still reports the received
                        // status code.
                        response.use { DefaultNetworkResponse(it.code, it.isSuccessful, it.body?.string()) }
                    } catch (e: IOException) {
                        requestFinishedReporter?.invoke(path, false, requestId, traceparent, host, System.currentTimeMillis() - startedAt, response.code)
                        reject(NetworkError.NetworkErrorTransportFailure(e.message ?: "Transport failure for $path", e))
                        return
                    }
                    // Any status, 4xx and 5xx included, resolves the promise, so callers must
                    // check isSuccessful.
                    requestFinishedReporter?.invoke(path, networkResponse.isSuccessful, requestId, traceparent, host, System.currentTimeMillis() - startedAt, networkResponse.statusCode)
                    resolve(networkResponse)
                }
            })
        }
    }

    private fun buildClient(): OkHttpClient {
        var builder = OkHttpClient.Builder()
            .connectTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
            .readTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
            .writeTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
        config.dns?.let { builder = builder.dns(it) }
        config.interceptors.forEach { builder = builder.addNetworkInterceptor(it) }
        if (config.isConsoleLoggingEnabled) {
            builder = builder.addInterceptor(HttpLoggingInterceptor { Log.info(it) }.setLevel(HttpLoggingInterceptor.Level.BODY))
        }
        config.sslContextCreator?.let { builder = it.configure(builder) }
        return builder.build()
    }

    private fun buildRequest(request: NetworkRequest): Request {
        val method = methodName(request.method())
        val encoded = encodeRequest(jsonSerializer, request.encoding(), request.method(), request.params())
        val urlBuilder = resolveUrl(request.targetPath()).newBuilder()
        encoded.queryParameters.forEach { (key, value) -> addQuery(urlBuilder, key, value) }
        (JSONItemSupport.unwrap(request.urlExtra()) as Map<*, *>).forEach { (key, value) -> addQuery(urlBuilder, key as String, value) }
        val builder = Request.Builder().url(urlBuilder.build())
        (JSONItemSupport.unwrap(request.headersExtra()) as Map<*, *>).forEach { (key, value) ->
            toFormValue(value)?.let { builder.header(key as String, it) }
        }
        // A string request id in the extras was already set by the loop above and is set again
        // unchanged; otherwise a random UUID is used.
        val requestId = request.headersExtra().getString(REQUEST_ID_HEADER) ?: UUID.randomUUID().toString()
        builder.header(REQUEST_ID_HEADER, requestId)
        if (request.headersExtra().getString(TRACEPARENT_HEADER) == null) {
            builder.header(TRACEPARENT_HEADER, createTraceparent())
        }
        val body = when {
            // Bodyless methods drop any encoded body. Other methods get an empty body instead of
            // null, because OkHttp rejects a null body for methods such as POST.
            bodylessMethods.contains(method) -> null
            else -> encoded.body ?: ByteArray(0).toRequestBody(null)
        }
        return builder.method(method, body).build()
    }

    private fun resolveUrl(targetPath: String): HttpUrl {
        // Adding a trailing slash to the base and trimming the path's leading slash keeps the base
        // path. With a base ending in /api and the path "/v1/list", the result ends in
        // /api/v1/list, whereas an absolute path would drop the /api segment.
        val base = baseUrl().toString().let { if (it.endsWith("/")) it else "$it/" }.toHttpUrl()
        return base.resolve(targetPath.trimStart('/'))
            ?: throw IllegalArgumentException("Bad path $targetPath for $base")
    }

    private fun addQuery(urlBuilder: HttpUrl.Builder, key: String, value: Any?) {
        // A list becomes one parameter per non-null element, so ids=[1, 2] gives ids=1&ids=2, and
        // null values are left out.
        when (value) {
            is List<*> -> value.forEach { item -> toFormValue(item)?.let { urlBuilder.addQueryParameter(key, it) } }
            else -> toFormValue(value)?.let { urlBuilder.addQueryParameter(key, it) }
        }
    }

    /**
     * Follows the W3C traceparent layout: version 00, a 32-hex-digit trace id from 16 random
     * bytes, a 16-digit span id from 8 bytes, and flags 01 (sampled).
     */
    private fun createTraceparent(): String {
        val traceId = ByteArray(16).also { random.nextBytes(it) }.toHex()
        val spanId = ByteArray(8).also { random.nextBytes(it) }.toHex()
        return "00-$traceId-$spanId-01"
    }

    /**
     * %02x formats a signed byte as its unsigned value, so -1 becomes ff and 10 becomes 0a.
     */
    private fun ByteArray.toHex(): String = joinToString("") { "%02x".format(it) }

    private class DefaultNetworkResponse(
        override val statusCode: Int,
        override val isSuccessful: Boolean,
        private val text: String?
    ) : NetworkResponse {
        override fun body(): NetworkResponseBody? = text?.let { content ->
            object : NetworkResponseBody {
                override fun text(): String = content
            }
        }
    }

    private companion object {
        const val REQUEST_ID_HEADER = "X-Request-ID"
        const val TRACEPARENT_HEADER = "traceparent"
        const val TIMEOUT_SECONDS = 30L
        val random = SecureRandom()
    }
}
