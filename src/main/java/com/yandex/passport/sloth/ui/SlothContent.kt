/*
 * Hosts the sloth page in a WebView built once per component, with JavaScript and DOM storage on
 * and a user agent marked with the app version. Every main-frame navigation goes through
 * handleUrl, which asks the component's url checker. It either lets the load go on or turns the
 * result into one of the screen's callbacks. The client tracks whether the current main frame
 * failed. Bridge messages reach onJsCommand on the main thread.
 */
package com.yandex.passport.sloth.ui

import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.net.http.SslError
import android.os.Handler
import android.os.Looper
import android.view.ViewGroup
import android.webkit.SslErrorHandler
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.viewinterop.AndroidView
import com.yandex.passport.common.common.ApplicationDetailsProvider
import com.yandex.passport.common.logger.KLog
import com.yandex.passport.common.logger.LogLevel
import com.yandex.passport.common.url.CommonUrl
import com.yandex.passport.sloth.ui.webview.SlothWebViewError
import com.yandex.passport.sloth.url.UrlCheckResult
import kotlinx.coroutines.flow.MutableSharedFlow
import ru.talnetro.webview.WebViewSslErrorHandler

/**
 * The sloth web view: every page it goes to is checked by the session first, the page's bridge
 * messages go to [onJsCommand], and [webViewControlFlow] loads urls, runs replies and reloads.
 */
@SuppressLint("SetJavaScriptEnabled")
@Composable
internal fun SlothContent(
    component: SlothComposeComponent,
    webViewControlFlow: MutableSharedFlow<WebViewControl>,
    applicationDetailsProvider: ApplicationDetailsProvider,
    onOpenUrl: (CommonUrl) -> Unit,
    onCancel: () -> Unit,
    onFatalError: (String) -> Unit,
    onShowProgress: () -> Unit,
    onFinishLogin: () -> Unit,
    onChooseAccount: () -> Unit,
    onShowWebView: () -> Unit,
    onWebViewError: (SlothWebViewError) -> Unit,
    onJsCommand: (String) -> Unit,
    needReload: Boolean,
) {
    val context = LocalContext.current
    // Posting to the main looper makes onJsCommand run on the main thread, whatever thread the
    // bridge calls from.
    val mainHandler = remember { Handler(Looper.getMainLooper()) }
    // Keyed on component, so recompositions reuse this view and its loaded page, and only a new
    // component builds a fresh one. The bridge and the client keep the callbacks that were passed
    // at that moment.
    val webView = remember(component) {
        WebView(context).apply {
            layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            settings.javaScriptEnabled = true
            settings.domStorageEnabled = true
            // Appends the app version to the platform's agent after "PassportSDK/". A null version
            // leaves the slash at the end.
            settings.userAgentString = "${settings.userAgentString} PassportSDK/${applicationDetailsProvider.applicationVersion.orEmpty()}"
            addJavascriptInterface(
                SlothAmJsInterface { body -> mainHandler.post { onJsCommand(body) } },
                JS_INTERFACE_NAME,
            )
            webViewClient = SlothWebViewClient(
                component = component,
                onOpenUrl = onOpenUrl,
                onCancel = onCancel,
                onFatalError = onFatalError,
                onShowProgress = onShowProgress,
                onShowWebView = onShowWebView,
                onWebViewError = onWebViewError,
            )
        }
    }
    // Keyed on the view, so collection restarts when a new view is built. LoadUrl sends the
    // session's headers with every load, and ExecJs ignores the script's result.
    LaunchedEffect(webView) {
        webViewControlFlow.collect { control ->
            when (control) {
                is WebViewControl.LoadUrl -> webView.loadUrl(control.url.urlString, component.slothWebViewSettings.headers)
                is WebViewControl.ExecJs -> webView.evaluateJavascript(control.js, null)
                WebViewControl.Refresh -> webView.reload()
            }
        }
    }
    // Runs on first composition and on every change of needReload, so only a change to true
    // reloads. Staying true does not reload again.
    LaunchedEffect(needReload) {
        if (needReload) webView.reload()
    }
    AndroidView(factory = { webView }, modifier = Modifier.fillMaxSize())
}

/**
 * The page is shown once it has finished loading without an error of its main frame.
 */
private class SlothWebViewClient(
    private val component: SlothComposeComponent,
    private val onOpenUrl: (CommonUrl) -> Unit,
    private val onCancel: () -> Unit,
    private val onFatalError: (String) -> Unit,
    private val onShowProgress: () -> Unit,
    private val onShowWebView: () -> Unit,
    private val onWebViewError: (SlothWebViewError) -> Unit,
) : WebViewClient() {

    /**
     * Set from the url check at each page start and by main-frame errors, and read by
     * onPageFinished. Only the next onPageStarted clears it.
     */
    private var mainFrameFailed = false

    override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
        // Iframe and other non-main-frame navigations load without any url check.
        if (!request.isForMainFrame) return false
        // Only an allowed url returns false and lets the load go on. Every other result has
        // already fired its callback, and returning true cancels the navigation.
        return !handleUrl(request.url.toString())
    }

    /**
     * Loads started by WebViewControl.LoadUrl or by reload never reach shouldOverrideUrlLoading,
     * so this check covers them too. A refused url stops the load and keeps the page hidden.
     */
    override fun onPageStarted(view: WebView, url: String, favicon: Bitmap?) {
        // A redirect to the finish page does not go through shouldOverrideUrlLoading.
        mainFrameFailed = !handleUrl(url)
        if (mainFrameFailed) view.stopLoading()
    }

    /**
     * This also fires after stopLoading or a failed load, so the flag keeps an error or a refused
     * url from revealing the page.
     */
    override fun onPageFinished(view: WebView, url: String) {
        if (!mainFrameFailed) onShowWebView()
    }

    override fun onReceivedError(view: WebView, request: WebResourceRequest, error: WebResourceError) {
        if (!request.isForMainFrame) return
        mainFrameFailed = true
        when (error.errorCode) {
            // These three codes become Connection, which the store shows as a retriable connection
            // page. Any other code is reported together with the failing url.
            ERROR_HOST_LOOKUP, ERROR_CONNECT, ERROR_TIMEOUT -> onWebViewError(SlothWebViewError.Connection)
            else -> onWebViewError(SlothWebViewError.Unexpected(error.errorCode, request.url.toString()))
        }
    }

    override fun onReceivedHttpError(view: WebView, request: WebResourceRequest, errorResponse: WebResourceResponse) {
        if (!request.isForMainFrame) return
        mainFrameFailed = true
        // Only 404 has an error of its own; a 500, for example, becomes Unexpected(500, url).
        if (errorResponse.statusCode == 404) {
            onWebViewError(SlothWebViewError.NotFound)
        } else {
            onWebViewError(SlothWebViewError.Unexpected(errorResponse.statusCode, request.url.toString()))
        }
    }

    override fun onReceivedSslError(view: WebView, handler: SslErrorHandler, error: SslError) {
        component.webViewSslErrorHandler.a(error, object : WebViewSslErrorHandler.Callback {
            // This callback refuses the load. The request is cancelled and the main frame is
            // marked failed, so onPageFinished does not show the page, and the screen gets the Ssl
            // error.
            override fun a() {
                handler.cancel()
                mainFrameFailed = true
                onWebViewError(SlothWebViewError.Ssl)
            }

            // This callback lets the load go on past the certificate error.
            override fun b() {
                handler.proceed()
            }
        })
    }

    /**
     * Runs off the main thread. A url that the provider maps to an asset path is answered from the
     * app's assets, and any other url goes to the network.
     */
    override fun shouldInterceptRequest(view: WebView, request: WebResourceRequest): WebResourceResponse? {
        val path = component.cachedResourcesProvider.getResource(request.url.toString()) ?: return null
        return try {
            WebResourceResponse(mimeType(path), null, view.context.assets.open(path))
        } catch (e: java.io.IOException) {
            if (KLog.isEnabled()) {
                KLog.log(LogLevel.DEBUG, null, "No cached resource $path")
            }
            // A mapped asset that cannot be opened also falls back to the network.
            null
        }
    }

    /**
     * Gives whether the web view may go on to the url.
     */
    private fun handleUrl(url: String): Boolean =
        when (val result = component.urlChecker.check(url)) {
            UrlCheckResult.AllowedUrl -> true
            UrlCheckResult.BlockedUrl -> {
                onWebViewError(SlothWebViewError.BlockedUrl)
                false
            }
            is UrlCheckResult.ExternalUrl -> {
                onOpenUrl(result.url)
                // An external url also ends the session when the check result asks for cancel.
                if (result.cancel) onCancel()
                false
            }
            UrlCheckResult.ShowProgress -> {
                onShowProgress()
                false
            }
            is UrlCheckResult.ShowErrorAndClose -> {
                onFatalError(result.error.orEmpty())
                false
            }
            UrlCheckResult.CloseWebView -> {
                onCancel()
                false
            }
        }

    /**
     * Matched by suffix: "fonts/a.woff2" gives font/woff2, while "main.css" falls through to
     * application/octet-stream.
     */
    private fun mimeType(path: String): String = when {
        path.endsWith(".js") -> "text/javascript"
        path.endsWith(".woff2") -> "font/woff2"
        path.endsWith(".woff") -> "font/woff"
        else -> "application/octet-stream"
    }
}

/**
 * The name the page finds the bridge under: `window.nativeAMAndroid.send(json)`.
 */
internal const val JS_INTERFACE_NAME = "nativeAMAndroid"
