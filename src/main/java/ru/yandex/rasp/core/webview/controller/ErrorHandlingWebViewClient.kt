/*
 * Adapts WebView callbacks into the controller's plain callbacks. Navigation events are forwarded
 * as URL strings, and resource errors go through WebViewErrorHandler, which decides whether
 * onError fires. SSL errors go to WebViewSslErrorHandler. Link clicks are routed to the mailto
 * handler or the external-link handler, or are left to the WebView.
 */
package ru.yandex.rasp.core.webview.controller

import android.content.Context
import android.net.Uri
import android.net.http.SslError
import android.webkit.SslErrorHandler
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import ru.yandex.rasp.core.analytics.api.Analytics

class ErrorHandlingWebViewClient(
    context: Context,
    analytics: Analytics,
    private val friendlyHostsRepository: FriendlyHostsRepository,
    shouldIgnoreSslError: () -> Boolean,
    private val onPageVisited: (String) -> Unit,
    private val onPageLoaded: (String) -> Unit,
    private val onMailTo: (Uri) -> Unit,
    private val onOpenExternalLink: (Uri) -> Unit,
    private val onError: () -> Unit
) : WebViewClient() {

    private val webViewAnalytics: WebViewAnalytics = WebViewAnalytics(analytics)
    private val sslErrorHandler = WebViewSslErrorHandler(
        context,
        webViewAnalytics,
        shouldIgnoreSslError,
        onError
    )
    private val errorHandler: WebViewErrorHandler = WebViewErrorHandler(webViewAnalytics)

    override fun doUpdateVisitedHistory(view: WebView?, url: String?, isReload: Boolean) {
        // A null URL is forwarded as an empty string.
        onPageVisited(url.orEmpty())
        super.doUpdateVisitedHistory(view, url, isReload)
    }

    override fun onPageFinished(view: WebView?, url: String?) {
        super.onPageFinished(view, url)
        // Retry counts are cleared on every finished page, so each page load gets a fresh DNS
        // retry budget.
        errorHandler.reset()
        onPageLoaded(url.orEmpty())
    }

    override fun onReceivedError(view: WebView?, request: WebResourceRequest?, error: WebResourceError?) =
        if (errorHandler.handleError(view, request, error).not()) {
            onError()
        } else {
            Unit
        }

    override fun onReceivedSslError(view: WebView?, handler: SslErrorHandler, error: SslError) =
        sslErrorHandler.handleError(handler, error)

    override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean = when {
        request?.url != null -> when {
            // This is checked before the host test because a mailto URI has no host and would
            // otherwise be treated as an external link.
            request.url.scheme == "mailto" -> {
                onMailTo(request.url)
                true
            }


            // The match is exact. A URI with no host, or with a host that is not listed, is handed
            // to the external handler and is not loaded in the WebView.
            !friendlyHostsRepository.hosts.contains(request.url.host) -> {
                onOpenExternalLink(request.url)
                true
            }

            else -> {
                super.shouldOverrideUrlLoading(view, request)
            }
        }
        else -> super.shouldOverrideUrlLoading(view, request)
    }
}
