/*
 * Shows the auth-SDK flow on a Sloth screen: a view model built from the component's factory
 * receives Sloth callbacks as wishes and publishes a state that this composable collects. A
 * non-null result goes to onResult, and a non-null error replaces the Sloth screen with an error
 * screen whose exit sends Close.
 */
package com.yandex.passport.internal.ui.sloth.authsdk

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.lifecycle.viewmodel.compose.viewModel

import com.yandex.passport.internal.ui.common.screen.PassportErrorScreen
import com.yandex.passport.internal.ui.sloth.screen.SlothScreen

@Composable
internal fun AuthSdkSlothComposeScreen(
    component: AuthSdkSlothComposeComponent,
    onResult: (result: AuthSdkResult) -> Unit,
) {
    val viewModel = viewModel<AuthSdkSlothComposeViewModel>(
        factory = component.viewModelFactory,
    )

    val uiState = viewModel.state.collectAsState()

    // Keying LaunchedEffect on the result runs onResult once per distinct result rather than on
    // every recomposition.
    uiState.currentState.result?.let { result ->
        LaunchedEffect(key1 = result) {
            onResult(result)
        }
    }

    uiState.currentState.error?.let { error ->
        PassportErrorScreen(
            throwable = error,
            isShowCancelButton = true,
            onExit = {
                viewModel.onWish(AuthSdkSlothComposeViewModel.Wish.Close)
            }
        )
        // Returning here skips SlothScreen, so while an error is set only the error screen is
        // shown.
        return
    }

    SlothScreen(
        slothParams = component.slothParams,
        componentBuilder = component.slothScreenComponentBuilder,
        onSlothResult = {
            viewModel.onWish(AuthSdkSlothComposeViewModel.Wish.SlothResultWish(it))
        },
        onExternalRequest = {
            viewModel.onWish(AuthSdkSlothComposeViewModel.Wish.SlothExternalRequestWish(it))
        },
        onSlothUiWish = {
            viewModel.onWish(AuthSdkSlothComposeViewModel.Wish.SlothExternalUiWish(it))
        }
    )
}

private val State<AuthSdkSlothComposeViewModel.State>.currentState: AuthSdkSlothComposeViewModel.State
    get() = value
