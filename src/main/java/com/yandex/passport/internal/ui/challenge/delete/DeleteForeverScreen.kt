/*
 * Composable that shows the deletion page from the view model's state. Once the state carries a
 * result, it reports the result and draws nothing more. Return URLs go back to the view model as
 * wishes, while toasts and external links are passed to the platform and the caller.
 */
package com.yandex.passport.internal.ui.challenge.delete

import android.widget.Toast
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.viewmodel.compose.viewModel
import com.yandex.passport.internal.ui.challenge.webview.ChallengeScreenContent

@Composable
internal fun DeleteForeverScreen(
    component: DeleteForeverComposeComponent,
    onResult: (DeleteResult) -> Unit,
    onOpenExternalUrl: (String) -> Unit,
) {
    val vm = viewModel<DeleteForeverComposeViewModel>(factory = component.viewModelFactory)
    val state by vm.state.collectAsState()
    val context = LocalContext.current

    // Keying LaunchedEffect on the result makes onResult fire once per distinct result rather than
    // on every recomposition. The early return removes the web content from the screen.
    state.result?.let { result ->
        LaunchedEffect(result) { onResult(result) }
        return
    }

    ChallengeScreenContent(
        params = state.webViewParams,
        eventReporter = component.eventReporter,
        urlChecker = component.webUrlChecker,
        progressProperties = component.progressProperties,
        onOpenExternalUrl = onOpenExternalUrl,
        onReturnUrl = { vm.sendWish(DeleteForeverComposeViewModel.Wish.ProcessReturnUrl(it)) },
        onShowToast = { message ->
            Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
        },
    )
}
