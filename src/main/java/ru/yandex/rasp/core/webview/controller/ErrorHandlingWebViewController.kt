/*
 * Base controller that prepares a WebView and bridges its events to overridable handlers. attach
 * must run first: it stores the view, wipes cookies and enables JavaScript and storage. It also
 * installs an ErrorHandlingWebViewClient wired to private forwarders, registers the controller
 * itself as a JavaScript interface and sets the optional download listener. loadUrl, goBack and
 * setSafeMode act on the stored view and do nothing when none is attached.
 */
package ru.yandex.rasp.core.webview.controller

import android.annotation.SuppressLint
import android.net.Uri
import android.webkit.CookieManager
import android.webkit.DownloadListener
import android.webkit.WebView
import ru.yandex.rasp.core.analytics.api.Analytics
import ru.yandex.rasp.core.webview.addUserAgentSuffix
import ru.yandex.rasp.core.webview.removeUserAgentSuffix

abstract class ErrorHandlingWebViewController<Intent> @SuppressLint("SetJavaScriptEnabled") constructor(
    private val friendlyHostsRepository: FriendlyHostsRepository,
    private val analytics: Analytics,
    private val headers: DefaultWebViewHeaders,
    private val useDebugCookies: Boolean
) : WebViewController<Intent> {

    /**
     * It is set on the view in attach only when a subclass supplies one.
     */
    protected open val downloadListener: DownloadListener? = null
    protected var webView: WebView? = null
        private set

    /**
     * Имя js интерфейса для общения из js
     */
    protected open val jsInterfaceName: String = "AndroidNativeInterface"

    open var pageStartedHandler: (Intent?) -> Unit = ::ignorePageStarted

    /**
     * Вызывается при обновлении истории посещений
     */
    open var pageVisitedHandler: (String) -> Unit = ::ignorePageVisited

    /**
     * Вызывается, когда загрузка страницы завершена
     */
    open var pageLoadedHandler: (String) -> Unit = ::ignorePageLoaded

    /**
     * Вызывается, когда обработанный переход содержит ссылку на mailto
     */
    open val mailToHandler: (Uri) -> Unit = ::ignoreMailTo

    /**
     * Вызывается, когда обработанный переход содержит ссылку на внешний ресурс.
     *
     * Т.е. ссылка содержит адрес, отличный от входящих в [friendlyHostsRepository].
     */
    open val externalLinkHandler: (Uri) -> Unit = ::ignoreExternalLink

    /**
     * This is read once, in attach, so assigning a new function afterwards does not affect a
     * client that is already installed.
     */
    open var shouldIgnoreSslError: () -> Boolean = ::defaultShouldIgnoreSslError

    override fun detach() {
        // Only the reference is dropped; the settings, client and JavaScript interface installed
        // by attach stay on the view.
        webView = null
    }

    override fun attach(webView: WebView, onError: () -> Unit) {
        this.webView = webView
        // Runs on every attach, so each attached view starts without stored cookies.
        clearCookies(useDebugCookies)
        webView.settings.apply {
            allowContentAccess = false
            allowFileAccess = false
            javaScriptEnabled = true
            domStorageEnabled = true
            databaseEnabled = true
        }

        val applicationContext = webView.context.applicationContext
        // The page and link callbacks go through forwarders that read the handler properties on
        // each call, so handlers reassigned after attach still take effect, unlike
        // shouldIgnoreSslError.
        webView.webViewClient = ErrorHandlingWebViewClient(
            context = applicationContext,
            analytics = analytics,
            friendlyHostsRepository = friendlyHostsRepository,
            shouldIgnoreSslError = shouldIgnoreSslError,
            onPageVisited = ::forwardPageVisited,
            onPageLoaded = ::forwardPageLoaded,
            onError = onError,
            onMailTo = ::forwardMailTo,
            onOpenExternalLink = ::forwardExternalLink
        )

        webView.addJavascriptInterface(this, jsInterfaceName)
        downloadListener?.let(webView::setDownloadListener)
    }

    override fun loadUrl(url: String, additionalHeaders: Map<String, String>) {
        // The per-call headers are added after the defaults, so on a shared key the value from
        // additionalHeaders wins.
        webView?.loadUrl(url, headers.run { invoke() + additionalHeaders })
    }

    override fun goBack(): Boolean {
        // The local copy lets the null check smart-cast the mutable property.
        val webView = webView
        return if (webView != null && webView.canGoBack()) {
            webView.goBack()
            true
        } else {
            // False tells the caller that there was no WebView history to go back to.
            false
        }
    }

    open fun clearHistoryAsync() {
        // The clearing is posted to the view's queue rather than run now. clearWebViewHistory
        // rereads webView, so it does nothing if the controller was detached in the meantime.
        webView?.apply { post(::clearWebViewHistory) }
    }

    open fun getUrl(): String? = webView?.url

    private fun forwardExternalLink(url: Uri) {
        externalLinkHandler(url)
    }

    private fun forwardPageVisited(url: String) {
        pageVisitedHandler(url)
    }

    private fun forwardPageLoaded(url: String) {
        pageLoadedHandler(url)
    }

    private fun forwardMailTo(url: Uri) {
        mailToHandler(url)
    }

    private fun clearWebViewHistory() {
        webView?.clearHistory()
    }

    open fun setSafeMode(safeMode: Boolean) {
        webView?.apply {
            // Both branches use the same suffix string, so the two helper calls act as a pair.
            if (safeMode) {
                addUserAgentSuffix("promoMode/restricted")
            } else {
                removeUserAgentSuffix("promoMode/restricted")
            }
        }
    }

    companion object {

        private fun clearCookies(useDebugCookies: Boolean) {
            CookieManager.getInstance().apply {
                // Removes every cookie, and flush then writes the change to persistent storage.
                removeAllCookies(null)
                flush()
            }
        }

        private fun ignorePageStarted(intent: Any?) {
        }

        private fun ignorePageVisited(url: String) {
        }

        private fun ignorePageLoaded(url: String) {
        }

        private fun ignoreMailTo(uri: Uri) {
        }

        private fun ignoreExternalLink(uri: Uri) {
        }

        private fun defaultShouldIgnoreSslError(): Boolean = false
    }

}
