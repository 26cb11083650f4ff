/*
 * Shows a challenge web page, an error screen with retry, or a progress overlay, depending on
 * local state. Events from ChallengeWebScreen go to the caller's callbacks or update the error and
 * ready flags held here. A reported error replaces all other content. Retry clears it and emits
 * Refresh into the control flow that this composable hands to ChallengeWebScreen.
 */
package com.yandex.passport.internal.ui.challenge.webview

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue

import com.yandex.passport.common.ui.progress.ProgressProperties
import com.yandex.passport.common.ui.progress.ProgressScreen
import com.yandex.passport.common.url.CommonUrl
import com.yandex.passport.internal.analytics.EventReporter
import com.yandex.passport.internal.ui.common.web.WebUrlChecker

import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch

@Composable
internal fun ChallengeScreenContent(
    params: ChallengeWebViewParams? = null,
    eventReporter: EventReporter,
    urlChecker: WebUrlChecker,
    progressProperties: ProgressProperties,
    onOpenExternalUrl: (String) -> Unit,
    onReturnUrl: (CommonUrl) -> Unit,
    onShowToast: (String) -> Unit,
    hasToolbar: Boolean = false
) {
    val coroutineScope = rememberCoroutineScope()
    // Remembered so the same flow instance reaches ChallengeWebScreen across recompositions; it
    // has no replay, so a Refresh emitted while nothing collects is dropped.
    val webViewControlFlow = remember { MutableSharedFlow<WebViewControl>() }
    var errorMessage by remember { mutableStateOf<String?>(null) }
    var isPageReady by remember { mutableStateOf(false) }

    if (errorMessage != null) {
        WebErrorScreen(
            message = errorMessage!!,
            onRetry = {
                errorMessage = null

                coroutineScope.launch {
                    webViewControlFlow.emit(WebViewControl.Refresh)
                }
            },
        )
        // Returning here keeps both the web screen and the progress overlay out of composition
        // while the error is shown.
        return
    }

    if (params != null) {
        // Keyed on the three callbacks, so the handler is rebuilt only when one of them changes;
        // the state writes go through the remembered holders.
        val onEvent: (ChallengeWebViewEvent) -> Unit = remember(onOpenExternalUrl, onReturnUrl, onShowToast) {
            { event: ChallengeWebViewEvent ->
                when (event) {
                    is ChallengeWebViewEvent.OpenUrl -> onOpenExternalUrl(event.url)
                    is ChallengeWebViewEvent.ProcessReturnUrl -> onReturnUrl(event.url)
                    is ChallengeWebViewEvent.ShowError -> errorMessage = event.message
                    is ChallengeWebViewEvent.ShowToast -> onShowToast(event.message)
                    is ChallengeWebViewEvent.PageReady -> isPageReady = true
                }
            }
        }

        ChallengeWebScreen(
            params = params,
            eventReporter = eventReporter,
            urlChecker = urlChecker,
            webViewControlFlow = webViewControlFlow,
            onEvent = onEvent,
        )
    }

    // The progress indicator stays on top until the web page reports that it is ready.
    if (params == null || !isPageReady) {
        // The background is hidden only when a toolbar is present and there are no params; every
        // other combination shows it.
        ProgressScreen(
            properties = progressProperties,
            showBackground = !hasToolbar || params != null,
        )
    }
}
