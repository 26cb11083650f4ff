/*
 * Sorts each main-frame address the challenge web view tries to open. The return address is caught
 * both before loading and when a page starts, and turns into a single ProcessReturnUrl event
 * guarded by returnUrlReached. Other addresses follow WebUrlChecker's verdict against the start
 * address. Finished pages report PageReady until the return address is reached, and main-page or
 * SSL failures report ShowError with a localized message.
 */
package com.yandex.passport.internal.ui.challenge.webview

import android.graphics.Bitmap
import android.net.http.SslError
import android.webkit.SslErrorHandler
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import com.yandex.passport.R
import com.yandex.passport.common.logger.KLog
import com.yandex.passport.common.logger.LogLevel
import com.yandex.passport.common.url.CommonUrl
import com.yandex.passport.internal.analytics.EventReporter
import com.yandex.passport.internal.ui.common.web.WebUrlChecker

/**
 * Watches the challenge page: the return address ends the challenge, addresses for other apps go
 * out, blocked ones are not opened, and a failed main page shows the error screen.
 */
internal class ChallengeWebClient(
    private val params: ChallengeWebViewParams,
    private val onEvent: (ChallengeWebViewEvent) -> Unit,
    private val eventReporter: EventReporter,
    private val urlChecker: WebUrlChecker,
) : WebViewClient() {

    /**
     * Set by the first return address, so the event fires once and later page finishes send no
     * PageReady; it is never reset.
     */
    private var returnUrlReached = false

    override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
        // Iframe loads are never intercepted; returning false lets the web view load them.
        if (!request.isForMainFrame) return false
        return handleUrl(request.url.toString())
    }

    override fun onPageStarted(view: WebView, url: String, favicon: Bitmap?) {
        // A redirect to the return address may arrive without shouldOverrideUrlLoading.
        if (isReturnUrl(url)) {
            // Stopping first keeps the return page from loading; handleUrl's result is not needed
            // here.
            view.stopLoading()
            handleUrl(url)
            return
        }
        super.onPageStarted(view, url, favicon)
    }

    override fun onPageFinished(view: WebView, url: String) {
        super.onPageFinished(view, url)
        if (!returnUrlReached) onEvent(ChallengeWebViewEvent.PageReady)
    }

    override fun onReceivedError(view: WebView, request: WebResourceRequest, error: WebResourceError) {
        // Only the main page's failure shows the error screen; a failing image or script is
        // ignored.
        if (request.isForMainFrame) {
            if (KLog.isEnabled()) {
                KLog.log(LogLevel.ERROR, null, "Challenge page error ${error.errorCode}: ${error.description}")
            }
            onEvent(ChallengeWebViewEvent.ShowError(view.context.getString(R.string.passport_error_network)))
        }
    }

    override fun onReceivedSslError(view: WebView, handler: SslErrorHandler, error: SslError) {
        // Cancelling aborts the load instead of going on past the certificate error, and the
        // screen shows the generic error.
        handler.cancel()
        onEvent(ChallengeWebViewEvent.ShowError(view.context.getString(R.string.passport_error_unknown)))
    }

    private fun handleUrl(url: String): Boolean {
        // Returning true means the web view must not load the address itself, including repeated
        // return addresses.
        if (isReturnUrl(url)) {
            if (!returnUrlReached) {
                returnUrlReached = true
                onEvent(ChallengeWebViewEvent.ProcessReturnUrl(CommonUrl(url)))
            }
            return true
        }
        return when (urlChecker.checkUrl(url, params.startUrl.urlString)) {
            WebUrlChecker.Status.ALLOWED -> false
            // Both external statuses hand the address out the same way.
            WebUrlChecker.Status.EXTERNAL, WebUrlChecker.Status.EXTERNAL_AND_CANCEL -> {
                onEvent(ChallengeWebViewEvent.OpenUrl(url))
                true
            }
            WebUrlChecker.Status.BLOCKED -> {
                if (KLog.isEnabled()) {
                    KLog.log(LogLevel.DEBUG, null, "Challenge page url blocked: $url")
                }
                true
            }
        }
    }

    /**
     * The return address matches on scheme, host and path; its query carries the outcome.
     */
    private fun isReturnUrl(url: String): Boolean {
        val candidate = CommonUrl(url)
        val returnUrl = params.returnUrl
        return candidate.scheme.equals(returnUrl.scheme, ignoreCase = true) &&
            candidate.host.equals(returnUrl.host, ignoreCase = true) &&
            candidate.path.orEmpty().trimEnd('/') == returnUrl.path.orEmpty().trimEnd('/')
    }
}
