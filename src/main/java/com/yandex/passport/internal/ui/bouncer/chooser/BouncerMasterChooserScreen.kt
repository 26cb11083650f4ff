/*
 * Shows the master-account chooser by collecting the view model's state and picking one branch in
 * priority order: the error screen, a progress screen while a selected master is processed, the
 * chooser content, or an empty background while items are still null. A pending createProfileData
 * is passed to the caller through a launched effect, separate from those branches. The back press
 * and the error screen's exit both end in onExit.
 */
package com.yandex.passport.internal.ui.bouncer.chooser

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.lifecycle.viewmodel.compose.viewModel

import com.yandex.passport.common.ui.progress.ProgressScreen
import com.yandex.passport.internal.ui.bouncer.model.CreateProfileData
import com.yandex.passport.internal.ui.common.screen.PassportErrorScreen

@Composable
internal fun BouncerMasterChooserScreen(
    component: BouncerMasterChooserComponent,
    onExit: () -> Unit,
    onCreateProfileData: (createProfileData: CreateProfileData) -> Unit,
    key: String? = BouncerMasterChooserViewModel::class.simpleName ?: "BouncerMasterChooserScreen"
) {
    // The key ties the view model to the current store owner, so recompositions get the same
    // instance and its state persists.
    val viewModel: BouncerMasterChooserViewModel =
        viewModel(key = key, factory = component.viewModelFactory)
    BackHandler(onBack = onExit)
    val state by viewModel.state.collectAsState()
    // Keyed on Unit, the effect runs once while it stays in composition, so repeated emissions of
    // the same data do not call the callback again.
    state.createProfileData?.let { nonNullCreateProfileData ->
        LaunchedEffect(Unit) { onCreateProfileData(nonNullCreateProfileData) }
    }
    state.error?.let { passportError ->
        PassportErrorScreen(
            error = passportError,
            showGoBack = true,
            showHeader = !component.isWhiteLabel,
            onExit = onExit
        )
        // Returning early makes an error win over progress and content, even when a master is also
        // selected.
        return
    }
    // A selected master means the choice is being processed: show progress
    if (state.selectedMasterUid != null) {
        ProgressScreen(
            modifier = Modifier.background(MaterialTheme.colorScheme.background),
            progressProperties = component.progressProperties
        )
        return
    }

    val masterChooserItems = state.masterChooserItems
    if (masterChooserItems != null) {
        BouncerMasterChooserScreenContent(
            component = component,
            masterChooserItems = masterChooserItems,
            onExit = onExit,
            onWish = viewModel::onWish
        )
    } else {
        // While items are null, only a themed background fills the screen.
        Box(modifier = Modifier
            .fillMaxSize()
            .background(MaterialTheme.colorScheme.background))
    }
}
