/*
 * Renders the logout challenge web content from a view model's state and reports the outcome to
 * its caller. Each state change recomposes the screen, which then exits once the challenge has an
 * answer, reports an error, or shows ChallengeScreenContent, whose return URLs go back to the view
 * model as wishes.
 */
package com.yandex.passport.internal.ui.challenge.logout

import android.widget.Toast
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.viewmodel.compose.viewModel
import com.yandex.passport.internal.ui.challenge.webview.ChallengeScreenContent

@Composable
internal fun LogoutComposeScreen(
    component: LogoutComposeComponent,
    onExit: (Boolean?) -> Unit,
    onOpenExternalUrl: (String) -> Unit,
    onError: (Exception) -> Unit,
) {
    // viewModel ties the instance to the current ViewModelStoreOwner, so recompositions reuse the
    // same one, built from the component's factory.
    val vm = viewModel<LogoutComposeViewModel>(factory = component.viewModelFactory)
    val state by vm.state.collectAsState()
    val context = LocalContext.current

    if (state.isChallengePassed != null) {
        // Keyed on the answer, so onExit runs once for each distinct value rather than on every
        // recomposition.
        LaunchedEffect(state.isChallengePassed) {
            onExit(state.isChallengePassed)
        }
    }

    state.error?.let {
        // Non-exception throwables are wrapped so that the callback always receives an Exception.
        onError(if (it is Exception) it else RuntimeException(it))
        // Returning here skips the web content while an error is set.
        return
    }

    ChallengeScreenContent(
        params = state.webViewParams,
        eventReporter = component.eventReporter,
        urlChecker = component.webUrlChecker,
        progressProperties = component.progressProperties,
        onOpenExternalUrl = onOpenExternalUrl,
        onReturnUrl = { vm.sendWish(LogoutComposeViewModel.Wish.ProcessReturnUrl(it)) },
        onShowToast = { message ->
            Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
        },
    )
}
