/*
 * Renders the set-current-account challenge and hands its outcome to the host through callbacks. A
 * component built from the properties supplies the view model, whose state flow drives the UI: a
 * non-null challenge result triggers onExit, an error goes to onError, and otherwise the challenge
 * web content is shown. Return URLs from that content go back to the view model as a
 * ProcessReturnUrl wish.
 */
package com.yandex.passport.internal.ui.challenge.changecurrent

import android.content.Context
import android.widget.Toast
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.viewmodel.compose.viewModel
import com.yandex.passport.internal.di.DaggerWrapper
import com.yandex.passport.internal.di.component.createSetCurrentComposeComponentBuilder
import com.yandex.passport.internal.ui.challenge.webview.ChallengeScreenContent

@Composable
internal fun SetCurrentComposeScreen(
    properties: SetCurrentAccountProperties,
    onExit: (Boolean?) -> Unit,
    onOpenExternalUrl: (String) -> Unit,
    onError: (Exception) -> Unit,
) {
    // remember builds the component once and reuses it across recompositions.
    val component: SetCurrentComposeComponent = remember {
        DaggerWrapper.getComponent()
            .createSetCurrentComposeComponentBuilder()
            .setProperties(properties)
            .build()
    }

    // The factory is only used when the ViewModel store holds no SetCurrentComposeViewModel yet,
    // so an existing one keeps its state.
    val viewModel: SetCurrentComposeViewModel = viewModel(factory = component.viewModelFactory)
    val stateFlow = viewModel.state
    val state by stateFlow.collectAsState()
    val context = LocalContext.current

    val isChallengePassed = state.isChallengePassed
    if (isChallengePassed != null) {
        // Keyed on the result, so onExit runs once per distinct value rather than on every
        // recomposition.
        LaunchedEffect(isChallengePassed) {
            onExit(state.isChallengePassed)
        }
    }
    val error = state.error
    if (error != null) {
        // Called directly during composition; a Throwable that is not an Exception is wrapped in
        // RuntimeException to fit the callback type.
        onError(if (error is Exception) error else RuntimeException(error))
    } else {
        ChallengeScreenContent(
            params = state.webViewParams,
            eventReporter = component.eventReporter,
            urlChecker = component.urlChecker,
            progressProperties = properties.progressProperties,
            onOpenExternalUrl = { onOpenExternalUrl(it) },
            onReturnUrl = { url -> viewModel.sendWish(SetCurrentComposeViewModel.Wish.ProcessReturnUrl(url)) },
            onShowToast = { message -> showToast(context, message) },
        )
    }
}

private fun showToast(context: Context, message: String) {
    Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
}
