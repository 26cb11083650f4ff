/*
 * Shows a challenge web page in Compose by putting one remembered WebView inside an AndroidView.
 * The WebView is set up once per context with ChallengeWebClient, which passes page activity to
 * onEvent as ChallengeWebViewEvent values. Refresh commands come in through webViewControlFlow
 * while the screen is composed. The update block loads params.startUrl, restores saved WebView
 * state, or loads a changed start URL. onRelease saves the WebView state into a saveable bundle,
 * and disposal destroys the WebView.
 */
package com.yandex.passport.internal.ui.challenge.webview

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
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.viewinterop.AndroidView
import androidx.core.os.bundleOf
import com.yandex.passport.common.logger.KLog
import com.yandex.passport.common.logger.LogLevel
import com.yandex.passport.common.web.NetworkUtil
import com.yandex.passport.internal.analytics.EventReporter
import com.yandex.passport.internal.ui.common.web.WebUrlChecker
import com.yandex.passport.internal.ui.common.web.WebViewUtil
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

@Composable
internal fun ChallengeWebScreen(
    params: ChallengeWebViewParams,
    eventReporter: EventReporter,
    urlChecker: WebUrlChecker,
    webViewControlFlow: MutableSharedFlow<WebViewControl>,
    onEvent: (ChallengeWebViewEvent) -> Unit
) {
    val context = LocalContext.current
    // This bundle survives configuration changes and is filled by saveState in onRelease, so an
    // empty bundle means nothing has been saved yet.
    val outState = rememberSaveable {
        bundleOf()
    }
    // Holds the last URL given to the WebView. It starts empty so the first update run either
    // loads or restores.
    val lastUrlInWebViewState = rememberSaveable(Unit) {
        mutableStateOf("")
    }
    // A new WebView is built only when the context changes, and the DisposableEffect below
    // destroys the old one.
    val webView = remember(context) {
        WebView(context).apply {
            webViewClient = ChallengeWebClient(params, onEvent, eventReporter, urlChecker)
            settings.apply {
                javaScriptEnabled = true
                allowFileAccess = false
                allowContentAccess = false
                userAgentString = userAgentString + " " + NetworkUtil.userAgentSuffix()
                domStorageEnabled = true
            }
            // Third-party cookies are allowed only for this WebView instance.
            CookieManager.getInstance().setAcceptThirdPartyCookies(this, true)
        }
    }
    // Collection runs in the composition scope, so it is cancelled when the flow instance changes
    // or the screen leaves composition.
    LaunchedEffect(webViewControlFlow) {
        webViewControlFlow.onEach {
            when (it) {
                WebViewControl.Refresh -> webView.reload()
            }
        }.launchIn(this)
    }

    AndroidView(
        factory = { context ->
            val layout = FrameLayout(context)
            // The remembered WebView may still be attached to a previous container
            webView.parent?.let { parent ->
                (parent as ViewGroup).removeView(webView)
            }
            layout.addView(webView)
            layout
        },
        modifier = Modifier
            .fillMaxSize()
            .background(MaterialTheme.colorScheme.background)
            .systemBarsPadding(),
        update = { 
            if (lastUrlInWebViewState.value.isEmpty()) {
                // With no saved state the page loads fresh, clearing cookies first if asked.
                // Otherwise the saved history and page are restored rather than reloaded.
                if (outState.isEmpty) {
                    if (params.shouldClearCookies) {
                        WebViewUtil.clearCookies()
                    }
                    if (KLog.isEnabled()) {
                        KLog.log(LogLevel.DEBUG, null, "Open url: ${params.startUrl}")
                    }
                    webView.loadUrl(params.startUrl.urlString)
                } else {
                    webView.restoreState(outState)
                }
                lastUrlInWebViewState.value = params.startUrl.urlString
            }
            if (lastUrlInWebViewState.value.isNotEmpty() && lastUrlInWebViewState.value != params.startUrl.urlString) {
                webView.loadUrl(params.startUrl.urlString)
                lastUrlInWebViewState.value = params.startUrl.urlString
            }
        },
        onRelease = { webView.saveState(outState) }
    )

    // Keyed on context, so the WebView built for a context is destroyed when that context changes
    // or the screen leaves composition.
    DisposableEffect(context) {
        onDispose {
            webView.destroy()
        }
    }
}
