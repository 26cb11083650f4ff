/*
 * Shows a modal logout bottom sheet driven by a view model's state, and turns the user's choice
 * into logout, delete or exit callbacks. The view model comes from the component's factory. Its
 * state holds either an error, which is passed to onError and replaces the UI, or the sheet
 * parameters. The sheet appears only after an ON_RESUME event while shouldShow is true. Each
 * choice first animates the sheet hidden and then fires the matching callback.
 */
package com.yandex.passport.internal.ui.challenge.logout.bottomsheet

import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.viewmodel.compose.viewModel
import com.yandex.passport.common.ui.compose.CollectEffects
import com.yandex.passport.internal.ui.challenge.logout.LogoutBehaviour
import kotlinx.coroutines.launch

@OptIn(ExperimentalMaterial3Api::class)
@Composable
internal fun LogoutBottomSheetComposeScreen(
    component: LogoutBottomSheetComposeComponent,
    shouldShow: Boolean,
    onError: (Throwable) -> Unit,
    onLogout: (LogoutBehaviour) -> Unit,
    onDelete: () -> Unit,
    onExit: () -> Unit,
) {
    // skipPartiallyExpanded makes the sheet open fully and makes hide() go straight to hidden,
    // with no half-open stop.
    val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
    val scope = rememberCoroutineScope()
    val viewModel: LogoutBottomSheetComposeViewModel =
        viewModel(factory = component.viewModelFactory)
    val state by viewModel.state.collectAsState()
    // Starts false, so nothing is drawn until the first resume sets it to true.
    val bottomSheetIsVisible = remember { mutableStateOf(false) }

    // A DropClientToken effect from the view model calls the same logout as the "this app" choice,
    // without any sheet animation.
    CollectEffects(viewModel.effects) { action ->
        when (action) {
            LogoutBottomSheetComposeViewModel.Effect.DropClientToken -> {
                onLogout(LogoutBehaviour.DROP_CLIENT_TOKEN)
            }
        }
    }

    // LaunchedEffect is keyed on the error, so onError runs once for each distinct error. The
    // return skips the lifecycle observer and the sheet.
    state.error?.let { error ->
        LaunchedEffect(error) { onError(error) }
        return
    }

    val lifecycleOwner = LocalLifecycleOwner.current
    // The observer is added again whenever lifecycleOwner or sheetState changes. onDispose removes
    // the old one, so events never reach a stale observer.
    DisposableEffect(lifecycleOwner, sheetState) {
        val observer = LifecycleEventObserver { _, event ->
            when (event) {
                Lifecycle.Event.ON_RESUME -> {
                    // Only turns false into true. A resume while the sheet is already visible
                    // changes nothing.
                    if (!bottomSheetIsVisible.value && shouldShow) {
                        bottomSheetIsVisible.value = true
                    }
                }
                else -> Unit
            }
        }
        lifecycleOwner.lifecycle.addObserver(observer)
        onDispose {
            lifecycleOwner.lifecycle.removeObserver(observer)
        }
    }
    val bottomSheetParameters = state.bottomSheetParameters
    // Both conditions are needed: null parameters mean there is no content to show yet.
    if (bottomSheetParameters != null && bottomSheetIsVisible.value) {
        // A swipe or outside tap calls onExit directly, without the hide animation used in onWish.
        PassportBottomSheet(onDismissRequest = { onExit() }, sheetState = sheetState) {
            LogoutComposeUI(
                params = bottomSheetParameters,
                logoutReporter = component.logoutReporter,
                onWish = { wish ->
                    scope.launch { sheetState.hide() }.invokeOnCompletion {
                        when (wish) {
                            LogoutBottomsheetWish.COLLAPSE, LogoutBottomsheetWish.CANCEL -> onExit()
                            LogoutBottomsheetWish.LOGOUT_THIS_APP -> {
                                onLogout(LogoutBehaviour.DROP_CLIENT_TOKEN)
                            }
                            LogoutBottomsheetWish.LOGOUT_ALL_APPS -> {
                                onLogout(LogoutBehaviour.DROP_X_TOKEN)
                            }
                            LogoutBottomsheetWish.DELETE_ACCOUNT -> {
                                onDelete()
                            }
                        }
                        // Clearing the flag removes the sheet from composition. A later resume
                        // with shouldShow true can show it again.
                        bottomSheetIsVisible.value = false
                    }
                },
                modifier = Modifier.verticalScroll(rememberScrollState())
            )
        }
    }
}
