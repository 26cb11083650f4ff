/*
 * Decides how WebView resource errors are treated. handleError logs every error and ignores
 * failures from metrics hosts and non-main-frame requests. It reloads the page for name-resolution
 * failures up to MAX_RETRIES times per URL. The counts last until reset, which the client calls on
 * each finished page.
 */
package ru.yandex.rasp.core.webview.controller

import android.net.Uri
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient

class WebViewErrorHandler(
    private val webViewAnalytics: WebViewAnalytics
) {

    /**
     * Maps each failed URL to the number of reloads already done for it.
     */
    private val retryCounts: MutableMap<Uri, Int> by lazy(::newCountMap)

    fun reset() {
        retryCounts.clear()
    }

    fun handleError(
        view: WebView?,
        request: WebResourceRequest?,
        error: WebResourceError?
    ): Boolean {
        val shouldRetry = error.isRetryableDnsFailure(request)
        // A retried failure is also ignored, so it never reaches onError while retries remain.
        val shouldIgnore = isIgnorableRequest(request) || shouldRetry

        reportError(
            request = request,
            error = error,
            reload = shouldRetry,
            ignored = shouldIgnore
        )

        if (shouldRetry) {
            retryLoad(view, request)
        }

        return shouldIgnore
    }

    private val WebResourceError?.isDnsFailure: Boolean
        get() = this != null && errorCode == WebViewClient.ERROR_HOST_LOOKUP &&
                description == "net::ERR_NAME_NOT_RESOLVED"

    private fun WebResourceError?.isRetryableDnsFailure(request: WebResourceRequest?): Boolean =
        isDnsFailure && shouldRetry(request)

    private fun reportError(
        request: WebResourceRequest?,
        ignored: Boolean,
        reload: Boolean,
        error: WebResourceError?
    ) {
        val description = error?.formatWebResourceError(request, reload, ignored)
            ?: "WebView WebResourceError"

        val throwable = WebViewException(
            description
        )

        if (ignored) {
            webViewAnalytics.logWarning(throwable)
        } else {
            webViewAnalytics.logError(throwable)
        }
    }

    private fun isIgnorableRequest(request: WebResourceRequest?): Boolean = when {
        request == null -> false

        // запросы метрики всегда можно игнорировать
        request.url?.host?.contains("yandexmetrica") == true -> true

        // запрос на основной фрейм всегда нужно обработать
        request.isForMainFrame -> false

        // все остальные запросы можно игнорировать
        else -> true
    }

    private fun shouldRetry(request: WebResourceRequest?): Boolean {
        // A null request or URL means no retry. Counts 0 and 1 both allow a retry, so a URL is
        // reloaded twice, and its third failure falls through to the normal ignore rules.
        val count = retryCounts[request?.url ?: return false] ?: 0
        return count < MAX_RETRIES
    }

    private fun retryLoad(webView: WebView?, request: WebResourceRequest?) {
        retryCounts[request?.url ?: return] =
            (retryCounts[request.url] ?: 0) + 1

        // reload() reloads the whole current page, not only the request that failed.
        webView?.reload()
    }

    private fun newCountMap(): MutableMap<Uri, Int> = mutableMapOf()

    companion object {
        private const val MAX_RETRIES = 2
    }
}
