/*
 * Composable that shows a web challenge inside the bouncer. It builds a challenge component for
 * the given web case, gets a BouncerChallengeViewModel under key, and draws ChallengeScreenContent
 * from the view model's state until that state says the web challenge is finished. Return URLs
 * from the web view go to the view model as ProcessReturnUrl wishes, and messages appear as short
 * toasts.
 */
package com.yandex.passport.internal.ui.bouncer.challenge

import android.content.Context
import android.widget.Toast
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.viewmodel.compose.viewModel
import com.yandex.passport.common.ui.progress.ProgressProperties
import com.yandex.passport.internal.di.DaggerWrapper
import com.yandex.passport.internal.ui.challenge.ChallengeWebCase
import com.yandex.passport.internal.ui.challenge.webview.ChallengeScreenContent

@Composable
internal fun BouncerChallengeScreen(
    challengeWebCase: ChallengeWebCase,
    progressProperties: ProgressProperties,
    key: String? = BouncerChallengeViewModel::class.simpleName ?: "BouncerChallengeScreen",
) {
    // Rebuilt on every recomposition; its factory is used only when no view model exists yet for
    // this key.
    val challengeComponent = DaggerWrapper.getComponent()
        .createBouncerChallengeComponentBuilder()
        .setWebCase(challengeWebCase)
        .build()

    val viewModelFactory = challengeComponent.viewModelFactory

    val viewModel = viewModel<BouncerChallengeViewModel>(
        key = key,
        factory = viewModelFactory,
    )

    val state by viewModel.state.collectAsState()
    // Nothing is shown once the web challenge is over
    if (state.isWebChallengeFinished) {
        return
    }

    val context = LocalContext.current
    ChallengeScreenContent(
        webViewParams = state.webViewParams,
        eventReporter = challengeComponent.eventReporter,
        urlChecker = challengeComponent.urlChecker,
        progressProperties = progressProperties,
        reportWebViewPageError = ::ignoreValue,
        onReturnUrl = { viewModel.acceptWish(BouncerChallengeViewModel.Wish.ProcessReturnUrl(it)) },
        showToast = { showToast(context, it) }
    )
}

/**
 * Passed as reportWebViewPageError, so web page errors are dropped.
 */
private fun ignoreValue(it: String) {
    // nop
}

private fun showToast(context: Context, message: String) {
    Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
}
