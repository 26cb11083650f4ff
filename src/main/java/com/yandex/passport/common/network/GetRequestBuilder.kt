/*
 * Accumulates headers, path segments and query parameters for a GET request, turning them into an
 * OkHttp Request on build.
 */
package com.yandex.passport.common.network

import com.yandex.passport.common.util.NetworkHeaders
import okhttp3.HttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.Request

open class GetRequestBuilder(baseUrl: String) {

    /**
     * The User-Agent header is set once here, before any caller header, so addHeader with that
     * name replaces it.
     */
    protected val requestBuilder: Request.Builder = Request.Builder()
        .header("User-Agent", NetworkHeaders.userAgent)
    /**
     * toHttpUrl throws IllegalArgumentException on a malformed baseUrl, so construction fails
     * early.
     */
    protected val urlBuilder: HttpUrl.Builder = baseUrl.toHttpUrl().newBuilder()

    /**
     * The url is assembled only here, so all path and query additions must happen before build is
     * called.
     */
    open fun build(): Request {
        requestBuilder.url(urlBuilder.build())
        return requestBuilder.build()
    }

    fun addHeader(name: String, value: String?) {
        // A null value adds nothing; header replaces any earlier value for the same name.
        value?.let { requestBuilder.header(name, it) }
    }

    fun addPathSegment(path: String) {
        // Strips one leading slash; the remaining slashes split the path into segments, and a
        // trailing one keeps the url ending in "/".
        val segment = if (path.startsWith("/")) path.substring(1) else path
        urlBuilder.addPathSegments(segment)
    }

    fun addQueryParameter(name: String, value: String?) {
        // Repeated names are appended, not replaced, giving e.g. ?a=1&a=2.
        value?.let { urlBuilder.addQueryParameter(name, value) }
    }

    fun addQueryParameters(map: Map<String, String>) {
        for ((key, value) in map) {
            addQueryParameter(key, value)
        }
    }
}
