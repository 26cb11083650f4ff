/*
 * Draws the internal experiments screen from a view-model State and reports user actions back as
 * Wish values through the wish callback. A pending command runs once inside a LaunchedEffect and
 * is then acknowledged with CommandExecuted. Loading and error states replace the whole screen by
 * returning early. Otherwise an optional details dialog, a locally toggled network-cache dialog
 * and the experiments list are drawn together.
 */
package com.yandex.passport.internal.flags.presentation

import android.widget.Toast
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.SnackbarDuration
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.SnackbarResult
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import com.yandex.passport.common.ui.progress.ProgressScreen
import com.yandex.passport.internal.flags.presentation.ExperimentsInternalTestViewModel.Command
import com.yandex.passport.internal.flags.presentation.ExperimentsInternalTestViewModel.Wish
import com.yandex.passport.internal.ui.common.screen.PassportErrorScreen

@Composable
fun ExperimentsScreen(
    state: ExperimentsInternalTestViewModel.State,
    wish: (ExperimentsInternalTestViewModel.Wish) -> Unit,
    onExit: () -> Unit
) {
    val snackbarHostState = remember { SnackbarHostState() }
    val context = LocalContext.current

    // The effect is keyed by the command, so recomposing with the same command does not run it
    // again, while a new command cancels and restarts it.
    state.command?.let { command ->
        LaunchedEffect(command) {
            when (command) {
                is Command.Exit -> onExit()
                is Command.OfferRestart -> {
                    val result = snackbarHostState.showSnackbar(
                        message = "Restart the app to apply changes.",
                        actionLabel = "Restart",
                        duration = SnackbarDuration.Long
                    )
                    when (result) {
                        SnackbarResult.Dismissed -> Unit
                        // Choosing the action ends the process with status 0, so the
                        // acknowledgement below is never sent in that case.
                        SnackbarResult.ActionPerformed -> Runtime.getRuntime().exit(0)
                    }
                }

                is Command.ShowToast -> Toast.makeText(context, command.message, Toast.LENGTH_LONG).show()
            }
            // Since showSnackbar suspends, for OfferRestart this runs only after the snackbar is
            // dismissed.
            wish(Wish.CommandExecuted(command))
        }
    }

    // Back presses go through the view model's Exit wish rather than calling onExit directly.
    BackHandler { wish(Wish.Exit) }

    if (state.isLoading) {
        ProgressScreen(
            modifier = Modifier.background(
                color = MaterialTheme.colorScheme.background
            )
        )
        // The early return skips the dialogs and the list while loading.
        return
    }

    state.error?.let {
        // Leaving the error screen sends the same Exit wish as a back press.
        PassportErrorScreen(it, true, false) {
            wish(Wish.Exit)
        }
        return
    }

    // Resetting sends OnFlagEdited with a null value for the flag.
    state.experimentDetails?.let { details ->
        ExperimentDetailsDialog(
            details = details,
            onResetToDefaults = {
                wish(Wish.OnFlagEdited(details.flag, null))
            },
            onDismiss = { wish(Wish.OnCloseDetails) },
            onFlagChanged = { newValue -> wish(Wish.OnFlagEdited(details.flag, newValue)) }
        )
    }

    // Only this composable holds the dialog's visibility, not the view model. Choosing an
    // environment does not close the dialog by itself.
    val showNetworkCacheDialog = remember { mutableStateOf(false) }
    if (showNetworkCacheDialog.value) {
        UpdateNetworkCacheDialog(
            onDismiss = { showNetworkCacheDialog.value = false },
            onEnvironmentSelected = { environment -> wish(Wish.OnUpdateNetworkCache(environment)) }
        )
    }

    state.experiments?.let { experiments ->
        experimentsListContent(
            experiments = experiments,
            snackbarHostState = snackbarHostState,
            onExperimentClicked = { experiment -> wish(Wish.OnExperimentClicked(experiment)) },
            onClose = { wish(Wish.Exit) },
            onClearNetworkCache = { wish(Wish.OnClearNetworkCache) },
            onClearOverrides = { wish(Wish.OnClearOverrides) },
            onUpdateNetworkCache = { showNetworkCacheDialog.value = true }
        )
    }
}
