/*
 * Hosts a web challenge page inside a Compose screen. A view model supplies state holding a URL, a
 * loading flag, a settings flag and a result. The screen renders one remembered WebView with a
 * progress overlay on top, and passes the result back to the caller. Page scripts reach the view
 * model through a bridge object registered as "nativeAMAndroid". After each page finishes,
 * injected script rebinds window.close, window.settings and window.reload to that bridge. Popup
 * windows get a throwaway WebView whose first navigation is reported and opened in another
 * activity.
 */
package com.yandex.passport.internal.ui.challenge.vpn

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.http.SslError
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.provider.Settings
import android.view.ViewGroup
import android.webkit.SslErrorHandler
import android.webkit.WebChromeClient
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.FrameLayout
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.viewinterop.AndroidView
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import com.yandex.passport.common.logger.KLog
import com.yandex.passport.common.logger.LogLevel
import com.yandex.passport.common.ui.progress.ProgressProperties
import com.yandex.passport.common.ui.progress.ProgressScreen
import com.yandex.passport.internal.di.DaggerWrapper
import com.yandex.passport.internal.util.startActivitySafely

/**
 * Shows the VPN challenge page in a WebView and reports the challenge result via [onResult].
 */
@Composable
fun VpnChallengeScreen(
    initialUrl: String,
    onResult: (VpnChallengeViewModel.Result) -> Unit
) {
    // The factory runs only when this owner has no view model yet, so a later change of initialUrl
    // does not rebuild it. The instance comes from the DI component through createViewModel.
    val vm = viewModel<VpnChallengeViewModel>(
        factory = viewModelFactory {
            initializer { createViewModel(initialUrl = initialUrl) }
        },
    )

    val state by vm.state.collectAsState()

    // Back press is disabled
    BackHandler(enabled = true) { }

    // The effect is keyed on the result, so onResult runs once per distinct result. It does not
    // run again on recomposition or when an equal result arrives.
    state.result?.let { result ->
        LaunchedEffect(result) {
            onResult(result)
        }
    }

    // Remembered so that one bridge instance stays registered with the WebView across
    // recompositions. Calls from the page become wishes passed to vm.onWish.
    val javaScriptInterface: Any = remember {
        VpnJsBridge(dispatch = vm::onWish)
    }

    val context = LocalContext.current
    val activity = context as? Activity

    // Keyed on context, so a new context builds a new WebView. The DisposableEffect below is keyed
    // on that view and destroys the old one.
    val webView = remember(context) {
        createWebView(
            vm = vm,
            activity = activity,
            context = context,
            javaScriptInterface = javaScriptInterface
        )
    }

    // The view is detached from its container before it is destroyed, so no FrameLayout keeps
    // holding a destroyed WebView. stopLoading halts any pending load first.
    DisposableEffect(webView) {
        onDispose {
            (webView.parent as? ViewGroup)?.removeView(webView)
            webView.stopLoading()
            webView.destroy()
        }
    }

    // Side effect: open OS settings
    LaunchedEffect(state.shouldOpenSettings) {
        // The effect restarts whenever the flag changes, and the false case exits early.
        // SettingsOpened is sent even when the context is not an Activity, so the flag can be
        // cleared and the request is not repeated.
        if (!state.shouldOpenSettings) return@LaunchedEffect
        if (activity != null) {
            val intent = Intent(Settings.ACTION_SETTINGS)
            activity.startActivitySafely(intent)
        }
        vm.onWish(VpnChallengeViewModel.Wish.SettingsOpened)
    }

    // Nothing is shown until the state has a URL. The factory attaches and loads the WebView once,
    // and each later update reloads only when the URL differs from the container's tag.
    state.url?.let { url ->
        AndroidView(
            factory = { context ->
                webView.createContainer(html = url, context = context)
            },
            modifier = Modifier
                .fillMaxSize()
                .systemBarsPadding(),
            update = { frameLayout ->
                webView.updateContainer(url = url, frameLayout = frameLayout)
            }
        )
    }

    // Drawn after the AndroidView, so the overlay covers the page while loading.
    if (state.isLoading) {
        ProgressScreen(properties = ProgressProperties.default)
    }
}

private fun createViewModel(
    initialUrl: String,
): VpnChallengeViewModel {
    return DaggerWrapper
        .getComponent()
        .vpnChallengeViewModelFactory
        .create(initialUrl)
}

private fun createWebView(
    vm: VpnChallengeViewModel,
    activity: Activity?,
    context: Context,
    javaScriptInterface: Any
): WebView {
    return WebView(context).apply {
        // JavaScript and DOM storage are needed by the page and the bridge. The multiple-window
        // settings let window.open reach onCreateWindow below.
        settings.javaScriptEnabled = true
        settings.domStorageEnabled = true
        settings.javaScriptCanOpenWindowsAutomatically = true
        settings.setSupportMultipleWindows(true)

        // This name must match the window.nativeAMAndroid object that the injected script calls.
        addJavascriptInterface(javaScriptInterface, "nativeAMAndroid")

        webChromeClient = object : WebChromeClient() {
            override fun onCreateWindow(
                view: WebView?,
                isDialog: Boolean,
                isUserGesture: Boolean,
                resultMsg: Message?
            ): Boolean {
                // WebView passes the new-window request as a transport in resultMsg. Returning
                // false refuses the window when no transport is present.
                val transport = resultMsg?.obj as? WebView.WebViewTransport ?: return false
                val popupWebView = WebView(context).apply {
                    webViewClient = object : WebViewClient() {
                        override fun shouldOverrideUrlLoading(
                            view: WebView?,
                            request: WebResourceRequest?
                        ): Boolean {
                            val url = request?.url
                            if (url != null) {
                                // The popup never shows content. Its first requested URL is
                                // reported to the view model and opened with ACTION_VIEW.
                                // Returning true cancels the load in the popup.
                                vm.onWish(VpnChallengeViewModel.Wish.OpenUrl(url.toString()))

                                if (activity != null) {
                                    activity.startActivitySafely(Intent(Intent.ACTION_VIEW, url))
                                }
                            }
                            // The popup is destroyed on a later main-loop turn, not inside its own
                            // callback.
                            Handler(Looper.getMainLooper()).post { view?.destroy() }
                            return true
                        }
                    }
                }
                transport.webView = popupWebView
                // Sending the message hands the popup WebView to the page that asked for the
                // window.
                resultMsg.sendToTarget()
                return true
            }
        }

        webViewClient = object : WebViewClient() {
            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                super.onPageStarted(view, url, favicon)
                if (KLog.isLoggable) {
                    KLog.log(LogLevel.DEBUG, null, "VpnChallengeScreen onPageStarted url=$url")
                }
            }

            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
                if (KLog.isLoggable) {
                    KLog.log(LogLevel.DEBUG, null, "VpnChallengeScreen onPageFinished url=$url")
                }

                // Routes window.close/settings/reload to the native bridge
                fun injectBridgeJavaScript(view: WebView?) {
                    // The script replaces three window functions with calls into the native
                    // bridge. Because the script returns true, the callback logs "true" when it
                    // runs.
                    val js = "\n(function() {\n    window.close = function() {\n        window.nativeAMAndroid.onClose();\n    };\n    window.settings = function() {\n        window.nativeAMAndroid.onSettings();\n    };\n    window.reload = function() {\n        window.nativeAMAndroid.onReload();\n    };\n    return true;\n})();\n"
                    view?.evaluateJavascript(js) { result ->
                        if (KLog.isLoggable) {
                            KLog.log(LogLevel.DEBUG, null, "VpnChallengeScreen injectBridgeJs result=$result")
                        }
                    }
                }

                // Navigation resets window, so the script is injected again after every finished
                // page. evaluateJavascript runs asynchronously, so the functions may not be in
                // place yet when PageLoaded reaches the view model.
                injectBridgeJavaScript(view)
                vm.onWish(VpnChallengeViewModel.Wish.PageLoaded)
            }

            // Load errors, HTTP errors and SSL errors are only logged here. None of them changes
            // the view model state.
            override fun onReceivedError(
                view: WebView?,
                request: WebResourceRequest?,
                error: WebResourceError?
            ) {
                super.onReceivedError(view, request, error)
                if (KLog.isLoggable) {
                    KLog.log(
                        LogLevel.ERROR,
                        null,
                        "VpnChallengeScreen onReceivedError url=${request?.url}" +
                                " code=${error?.errorCode} description=${error?.description}"
                    )
                }
            }

            override fun onReceivedHttpError(
                view: WebView?,
                request: WebResourceRequest?,
                errorResponse: WebResourceResponse?
            ) {
                super.onReceivedHttpError(view, request, errorResponse)
                if (KLog.isLoggable) {
                    KLog.log(
                        LogLevel.ERROR,
                        null,
                        "VpnChallengeScreen onReceivedHttpError url=${request?.url}" +
                                " code=${errorResponse?.statusCode} reason=${errorResponse?.reasonPhrase}"
                    )
                }
            }

            override fun onReceivedSslError(view: WebView?, handler: SslErrorHandler?, error: SslError?) {
                // The default WebViewClient implementation cancels the request, so a page with an
                // SSL error does not load.
                super.onReceivedSslError(view, handler, error)
                if (KLog.isLoggable) {
                    KLog.log(LogLevel.ERROR, null, "VpnChallengeScreen onReceivedSslError error=$error")
                }
            }
        }
    }
}

/**
 * A view can have only one parent, so the WebView is removed from any earlier container before
 * being added to this new FrameLayout. The html parameter holds a URL. The tag records the last
 * requested URL so that updateContainer can compare against it.
 */
private fun WebView.createContainer(html: String, context: Context): FrameLayout {
    val layout = FrameLayout(context)

    if (parent != null) {
        val parent = parent as ViewGroup
        parent.removeView(this)
    }
    layout.addView(this)

    // Loading is skipped when the WebView already shows this URL, for example when the same view
    // is re-attached after the AndroidView is recreated.
    if (this.url != html) {
        if (KLog.isLoggable) {
            KLog.log(LogLevel.DEBUG, null, "VpnChallengeScreen loadUrl url=$html current=$url")
        }
        loadUrl(html)
    }
    layout.tag = html

    return layout
}

/**
 * Called on recomposition; loads only when the requested URL differs from the one last requested.
 */
private fun WebView.updateContainer(url: String, frameLayout: FrameLayout) {
    // The tag is compared instead of this.url because redirects change the WebView's own URL. For
    // example, a request for X that redirects to Y leaves the tag at X. A later update with X then
    // does nothing, while a comparison with the WebView's current URL (Y) would reload the page.
    if (frameLayout.tag != url) {
        frameLayout.tag = url
        if (KLog.isLoggable) {
            KLog.log(LogLevel.DEBUG, null, "VpnChallengeScreen loadUrl url=$url current=${this.url}")
        }

        loadUrl(url)
    }
}
