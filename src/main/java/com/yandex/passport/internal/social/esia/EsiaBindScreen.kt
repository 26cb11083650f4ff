/*
 * Drives the bind flow from the view model's state. Once a result exists, it is reported to the
 * caller. Until then, a WebView shows the state's url, with a progress screen while no url exists
 * or a page is loading. Redirects first tell the view model they were handled and then pass the
 * uri to the caller. Other uris go to the view model. The WebView is built once per context, moved
 * into each new container, reloaded only when the url changes, and destroyed when the effect keyed
 * on that context is disposed.
 */
package com.yandex.passport.internal.social.esia

import android.content.Context
import android.net.Uri
import android.view.ViewGroup
import android.webkit.CookieManager
import android.webkit.WebView
import android.widget.FrameLayout
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.viewinterop.AndroidView
import com.yandex.passport.common.ui.progress.ProgressScreen

@Composable
internal fun EsiaBindScreen(
    viewModel: EsiaBindViewModel,
    onDeeplinkReady: (uri: Uri) -> Unit,
    onResult: (result: EsiaBindViewModel.Result) -> Unit,
    onError: (error: Throwable) -> Unit,
    onReceiveEsiaLink: () -> Unit,
    onReceiveBrokerRedirect: () -> Unit,
) {
    val state by viewModel.state.collectAsState()
    val result = state.result
    if (result != null) {
        // Keying on the result makes onResult run once per distinct result instead of on every
        // recomposition.
        LaunchedEffect(key1 = result) { onResult(result) }
    } else {
        val url = state.url
        if (url != null) {
            WebViewScreen(
                isBrokerFlow = state.isBrokerFlow,
                url = url,
                onRedirect = { uri ->
                    viewModel.onRedirectHandled()
                    onDeeplinkReady(uri)
                },
                onUri = {
                    viewModel.handleUri(it)
                },
                onReceiveEsiaLink = onReceiveEsiaLink,
                onReceiveBrokerRedirect = onReceiveBrokerRedirect,
            )
        }
        // Emitted both before any url exists and while one is loading, so it can appear alongside
        // the WebView.
        if (url == null || state.isLoading) ProgressScreen(modifier = Modifier.systemBarsPadding())
        // Each distinct error is reported once, and the WebView stays in the composition
        // meanwhile.
        state.error?.let { error ->
            LaunchedEffect(key1 = error) { onError(error) }
        }
    }
}

@Composable
private fun WebViewScreen(
    isBrokerFlow: Boolean,
    url: String,
    onRedirect: (uri: Uri) -> Unit,
    onUri: (uri: Uri) -> Unit,
    onReceiveEsiaLink: () -> Unit,
    onReceiveBrokerRedirect: () -> Unit,
) {
    val context = LocalContext.current
    // Starts empty, so the first update loads any non-empty url.
    var currentUrl by remember { mutableStateOf("") }
    // Because this is remembered per context, recompositions reuse the same WebView and its page.
    // The client keeps the flags and callbacks that were passed when it was created.
    val webView = remember(context) {
        WebView(context).apply {
            webViewClient = EsiaBindWebClient(
                isBrokerFlow = isBrokerFlow,
                returnUrl = EsiaReturnUrlProvider(context).getReturnUrl(),
                onRedirect = onRedirect,
                onUri = onUri,
                onEsiaLink = onReceiveEsiaLink,
                onBrokerRedirect = onReceiveBrokerRedirect,
            )

            settings.apply {
                javaScriptEnabled = true
                allowFileAccess = false
                allowContentAccess = false
                domStorageEnabled = true
                useWideViewPort = true
                loadWithOverviewMode = false
            }
            // Lets this WebView accept third-party cookies.
            CookieManager.getInstance().setAcceptThirdPartyCookies(this, true)
        }
    }

    AndroidView(
        modifier = Modifier
            .fillMaxSize()
            .background(MaterialTheme.colorScheme.background)
            .systemBarsPadding(),
        factory = { context -> createWebContainer(webView, context) },
        update = { container ->
            loadUrlIfChanged(
                url = url,
                webView = webView,
                currentUrl = currentUrl,
                setCurrentUrl = { currentUrl = it },
                container = container,
            )
        }
    )

    // Uses the same key as the remembered WebView, so the WebView built for a previous context is
    // destroyed.
    DisposableEffect(key1 = context) {
        onDisposeWebView(webView)
    }
}

private fun createWebContainer(
    webView: WebView,
    context: Context
): FrameLayout {
    val container = FrameLayout(context)
    // The remembered WebView may still be attached to a previous container
    if (webView.parent != null) {
        (webView.parent as ViewGroup).removeView(webView)
    }
    container.addView(webView)
    return container
}

private fun loadUrlIfChanged(
    url: String,
    webView: WebView,
    currentUrl: String,
    setCurrentUrl: (String) -> Unit,
    container: FrameLayout,
) {
    // If the url stays "a", nothing reloads. If it becomes "b", "b" is loaded and stored as
    // currentUrl.
    if (url != currentUrl) {
        webView.loadUrl(url)
        setCurrentUrl(url)
    }
}

private fun DisposableEffectScope.onDisposeWebView(
    webView: WebView
): DisposableEffectResult = onDispose {
    // After this call the WebView must not be used again.
    webView.destroy()
}
