/*
 * Shows the account-deletion challenge driven by DeleteAccountViewModel. The screen collects the
 * view model's state and one-off effects, and turns user and flow events back into Wish objects.
 * Depending on the delete mode, it shows a sloth flow, a warning dialog for phonish deletion, or a
 * progress screen. A Relogin effect launches BouncerActivity with properties from
 * createReloginProperties, and the bouncer's authorization result is mapped back to a Wish. When
 * the state carries a result, it is passed to onResult.
 */
package com.yandex.passport.internal.ui.challenge.delete

import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.viewmodel.compose.viewModel

import com.yandex.passport.R
import com.yandex.passport.api.PassportAccountType
import com.yandex.passport.api.PassportAuthorizationResult
import com.yandex.passport.api.mapper.toPassportProgressProperties
import com.yandex.passport.common.core.Uid
import com.yandex.passport.common.ui.compose.CollectEffects
import com.yandex.passport.common.ui.progress.ProgressProperties
import com.yandex.passport.common.ui.progress.ProgressScreen
import com.yandex.passport.internal.account.toKPassportEnvironment
import com.yandex.passport.internal.account.toPassportUidImpl
import com.yandex.passport.internal.entities.Filter
import com.yandex.passport.internal.properties.LoginProperties
import com.yandex.passport.internal.properties.toLoginProperties
import com.yandex.passport.internal.properties.VisualProperties
import com.yandex.passport.internal.ui.ComposeWarningDialog
import com.yandex.passport.internal.ui.bouncer.BouncerActivity
import com.yandex.passport.internal.ui.sloth.screen.SlothScreen

/**
 * The filter is pinned to the uid's environment and adds the PHONISH account type only when
 * isPhonish is true, so other phonish accounts stay excluded otherwise. The progress properties
 * are converted to the public type so the bouncer's loading UI matches this screen. The uid is
 * preselected.
 */
private fun createReloginProperties(uid: Uid, isPhonish: Boolean, progressProperties: ProgressProperties): LoginProperties {
    return LoginProperties.from(
        LoginProperties.Builder().from(null).apply {
            setFilter(Filter.Builder().from(null).apply {
                setEnvironment(uid.environment.toKPassportEnvironment())
                if (isPhonish) includeAccountType(PassportAccountType.PHONISH)
            }.build())
            setVisualProperties(VisualProperties.from(VisualProperties.Builder().from(null).apply {
                setProgressProperties(progressProperties.toPassportProgressProperties())
            }))
            setSelectedUid(uid.toPassportUidImpl())
        }
    ).toLoginProperties()
}

@Composable
fun DeleteAccountScreen(
    component: DeleteAccountComponent,
    onResult: (DeleteResult) -> Unit,
) {
    // The view model is created through the component's factory and scoped to the current
    // ViewModelStoreOwner, so state survives recomposition.
    val viewModel = viewModel<DeleteAccountViewModel>(
        factory = component.viewModelFactory,
    )
    val state by viewModel.state.collectAsState()
    // Every bouncer outcome becomes a Wish. Any result type not matched here is reported as
    // ReloginFailed with an IllegalStateException, so the view model always hears back after a
    // relogin.
    val bouncerLauncher = rememberLauncherForActivityResult(
        contract = BouncerActivity.BouncerContract()
    ) { authResult ->
        when (authResult) {
            is PassportAuthorizationResult.LoggedIn ->
                viewModel.onWish(DeleteAccountViewModel.Wish.LoggedIn)
            is PassportAuthorizationResult.Cancelled ->
                viewModel.onWish(DeleteAccountViewModel.Wish.Cancel)
            is PassportAuthorizationResult.FailedWithException ->
                viewModel.onWish(DeleteAccountViewModel.Wish.ReloginFailed(authResult.throwable))
            is PassportAuthorizationResult.Forbidden ->
                viewModel.onWish(DeleteAccountViewModel.Wish.Forbidden)
            else ->
                viewModel.onWish(
                    DeleteAccountViewModel.Wish.ReloginFailed(
                        IllegalStateException("Unsupported bouncer answer: $authResult")
                    )
                )
        }
    }

    // Only Relogin is handled. Launching from the effect collector rather than the composition
    // body keeps the bouncer from starting again on every recomposition.
    CollectEffects(viewModel.effects) { effect ->
        when (effect) {
            is DeleteAccountViewModel.Effect.Relogin -> {
                val progressProperties = component.properties.progressProperties
                bouncerLauncher.launch(createReloginProperties(effect.uid, effect.isPhonish, progressProperties))
            }
        }
    }

    // The LaunchedEffect is keyed on the result, so onResult runs once per distinct result rather
    // than on each recomposition. A null result triggers nothing.
    state.result?.let { result ->
        LaunchedEffect(state.result) { onResult(result) }
    }

    // Sloth mode returns early, so the progress screen is not drawn. The phonish dialog falls
    // through and is shown together with the progress screen, and any other mode shows only
    // progress.
    when (val mode = state.deleteMode) {
        is DeleteAccountViewModel.DeleteMode.Sloth -> {
            SlothScreen(
                params = mode.slothParams,
                slothScreenComponentBuilder = component.slothScreenComponentBuilder,
                onSlothResult = { viewModel.onWish(DeleteAccountViewModel.Wish.SlothResultWish(it)) },
                onExternalRequest = { viewModel.onWish(DeleteAccountViewModel.Wish.SlothExternalRequestWish(it)) },
                onUiWish = { viewModel.onWish(DeleteAccountViewModel.Wish.SlothUiWish(it)) },
                progressProperties = component.properties.slothProperties,
            )
            return
        }
        is DeleteAccountViewModel.DeleteMode.PhonishDialog -> {
            DeletePhonishDialog(
                onAction = { viewModel.onWish(it) },
            )
        }
        else -> Unit
    }

    ProgressScreen(
        properties = component.properties.progressProperties,
    )
}

@Composable
private fun DeletePhonishDialog(
    onAction: (DeleteAccountViewModel.Wish) -> Unit,
) {
    // Confirming sends PhonishDelete, while both dismiss and cancel send Cancel. Backing out of
    // the dialog is therefore handled like a cancelled relogin.
    ComposeWarningDialog(
        message = stringResource(R.string.passport_phonish_permanent_deletion_alert_text),
        confirmTitle = stringResource(R.string.passport_native_to_browser_prompt_confirmation_title),
        dismissTitle = stringResource(R.string.passport_native_to_browser_prompt_refusal_title),
        onConfirm = { onAction(DeleteAccountViewModel.Wish.PhonishDelete) },
        onDismiss = { onAction(DeleteAccountViewModel.Wish.Cancel) },
        onCancel = { onAction(DeleteAccountViewModel.Wish.Cancel) },
    )
}
