/*
 * Builds one-line text descriptions of WebView resource errors and SSL errors for logging. Each
 * public formatter collects named fields into a string map and turns platform integer codes into
 * constant names. It then renders the map through formatMap as key=value pairs joined by ", ". The
 * request description nests a second rendered map for the headers, so header pairs and request
 * pairs share the same separator.
 */
package ru.yandex.rasp.core.webview.controller

import android.net.http.SslError
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebViewClient

/**
 * Produces text such as "errorCode=ERROR_TIMEOUT, description=..., reload=false, ignored=true";
 * mapOf keeps insertion order, so the fields always appear in this order.
 */
private fun WebResourceError.describeWebResourceError(reload: Boolean, ignored: Boolean): String {
    return mapOf(
        "errorCode" to errorCodeName(),
        "description" to description.toString(),
        "reload" to reload.toString(),
        "ignored" to ignored.toString()
    ).formatMap()
}

private fun WebResourceError.errorCodeName(): String {
    return when(errorCode) {
        WebViewClient.ERROR_AUTHENTICATION -> "ERROR_AUTHENTICATION"
        WebViewClient.ERROR_BAD_URL -> "ERROR_BAD_URL"
        WebViewClient.ERROR_CONNECT -> "ERROR_CONNECT"
        WebViewClient.ERROR_FAILED_SSL_HANDSHAKE -> "ERROR_FAILED_SSL_HANDSHAKE"
        WebViewClient.ERROR_FILE -> "ERROR_FILE"
        WebViewClient.ERROR_FILE_NOT_FOUND -> "ERROR_FILE_NOT_FOUND"
        WebViewClient.ERROR_HOST_LOOKUP -> "ERROR_HOST_LOOKUP"
        WebViewClient.ERROR_IO -> "ERROR_IO"
        WebViewClient.ERROR_PROXY_AUTHENTICATION -> "ERROR_PROXY_AUTHENTICATION"
        WebViewClient.ERROR_REDIRECT_LOOP -> "ERROR_REDIRECT_LOOP"
        WebViewClient.ERROR_TIMEOUT -> "ERROR_TIMEOUT"
        WebViewClient.ERROR_TOO_MANY_REQUESTS -> "ERROR_TOO_MANY_REQUESTS"
        WebViewClient.ERROR_UNKNOWN -> "ERROR_UNKNOWN"
        WebViewClient.ERROR_UNSAFE_RESOURCE -> "ERROR_UNSAFE_RESOURCE"
        WebViewClient.ERROR_UNSUPPORTED_AUTH_SCHEME -> "ERROR_UNSUPPORTED_AUTH_SCHEME"
        WebViewClient.ERROR_UNSUPPORTED_SCHEME -> "ERROR_UNSUPPORTED_SCHEME"
        else -> "ERROR_UNKNOWN"
    }
}

fun SslError.formatSslError(): String {
    val guts = mapOf(
        "errorCode" to when (primaryError) {
            SslError.SSL_EXPIRED -> "SSL_EXPIRED"
            SslError.SSL_IDMISMATCH -> "SSL_IDMISMATCH"
            SslError.SSL_INVALID -> "SSL_INVALID"
            SslError.SSL_NOTYETVALID -> "SSL_NOTYETVALID"
            SslError.SSL_UNTRUSTED -> "SSL_UNTRUSTED"
            SslError.SSL_DATE_INVALID -> "SSL_DATE_INVALID"
            else -> "Unknown error code=" + primaryError
        },
        "resourceUrl" to url,
        "certificate" to certificate.toString()
    ).formatMap()

    return "WebView SslError:error($guts)"
}

fun WebResourceError.formatWebResourceError(
    request: WebResourceRequest?,
    reload: Boolean,
    ignored: Boolean
): String {
    // A null request gives null here, which the string template below renders as "request(null)".
    val requestInfo = request?.describeRequest()

    return "WebView WebResourceError:" +
            "error(${describeWebResourceError(reload, ignored)});" +
            "request($requestInfo)"
}

private fun WebResourceRequest.describeRequest(): String {
    return mutableMapOf<String, String>().run {
        this["url"] = url.toString()
        this["isForMainFrame"] = isForMainFrame.toString()
        this["requestHeaders"] = requestHeaders.formatMap()
        this["method"] = method
        this["isRedirect"] = isRedirect.toString()
        toMap()
    }.formatMap()
}

/**
 * An empty map renders as an empty string.
 */
private fun Map<String, String>.formatMap(): String {
    return toList().joinToString { it.formatPair() }
}

private fun Pair<String, String>.formatPair() = "$first=$second"
