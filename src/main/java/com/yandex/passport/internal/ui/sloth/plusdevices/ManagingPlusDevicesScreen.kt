/*
 * Renders a Compose screen that reads its state from a ManagingPlusDevicesViewModel built by the
 * component's factory. An error wins over Sloth content, and Sloth content wins over a progress
 * indicator that may appear only after two seconds. Actions on the error screen and results from
 * the Sloth screen go back to the view model as wishes. An Exit label calls onExit, and a non-null
 * result code is handed to onResultCode once for each distinct value.
 */
package com.yandex.passport.internal.ui.sloth.plusdevices

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import androidx.lifecycle.viewmodel.compose.viewModel
import com.yandex.passport.common.ui.compose.CollectEffects
import com.yandex.passport.common.ui.progress.ProgressScreen
import com.yandex.passport.internal.ui.common.screen.PassportErrorScreen
import com.yandex.passport.internal.ui.sloth.screen.SlothScreen
import kotlinx.coroutines.delay

@Composable
internal fun ManagingPlusDevicesScreen(
    component: ManagingPlusDevicesComponent,
    onExit: () -> Unit,
    onResultCode: (Int) -> Unit
) {
    val factory = component.viewModelFactory
    // Composing this screen without a ViewModelStoreOwner fails at once, because the view model
    // must be scoped to an owner.
    val owner = LocalViewModelStoreOwner.current ?: error("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner")
    // Passes the owner's default creation extras when it provides them and empty extras otherwise,
    // so the factory sees what the owner supplies.
    val store: ManagingPlusDevicesViewModel = viewModel(
        viewModelStoreOwner = owner,
        factory = factory,
        extras = if (owner is HasDefaultViewModelProviderFactory) owner.defaultViewModelCreationExtras else CreationExtras.Empty
    )
    val stateState = store.states.collectAsState()
    // Because this is saved, a screen recreated after two seconds keeps showing progress instead
    // of waiting again.
    var canShowProgress by rememberSaveable { mutableStateOf(false) }

    CollectEffects(store.labels) { label ->
        when (label) {
            is ManagingPlusDevicesViewModel.Effect.Exit -> onExit()
        }
    }

    // Progress is shown only after a short delay
    LaunchedEffect(Unit) {
        delay(2000)
        canShowProgress = true
    }

    // Keying the effect on the code means onResultCode fires once per new value and not on every
    // recomposition.
    stateState.value.resultCode?.let { resultCode ->
        LaunchedEffect(resultCode) {
            onResultCode(resultCode)
        }
    }

    stateState.value.error?.let {
        PassportErrorScreen(
            failure = it,
            isDismissable = true,
            onDismiss = { store.dispatchWish(ManagingPlusDevicesViewModel.Wish.Close) }
        )
        // Returning here means neither Sloth content nor progress is drawn behind the error.
        return
    }

    stateState.value.slothParams?.let { params ->
        SlothScreen(
            params = params,
            screenComponentBuilder = component.slothScreenComponentBuilder,
            onResult = { store.dispatchWish(ManagingPlusDevicesViewModel.Wish.SlothResultWish(it)) },
            onExternalRequest = {
                store.dispatchWish(ManagingPlusDevicesViewModel.Wish.SlothExternalRequestWish(it))
            },
            onExternalUiWish = {
                store.dispatchWish(ManagingPlusDevicesViewModel.Wish.SlothExternalUiWish(it))
            }
        )
        // Returning here keeps the delayed progress screen from appearing over the Sloth content.
        return
    }

    if (canShowProgress) {
        ProgressScreen(properties = component.progressProperties, invertColors = false)
    }
}
