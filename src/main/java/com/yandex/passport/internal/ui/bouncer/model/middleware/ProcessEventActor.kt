package com.yandex.passport.internal.ui.bouncer.model.middleware

import com.yandex.passport.api.AdditionalActionResponse
import com.yandex.passport.common.mvi.Actor
import com.yandex.passport.internal.report.reporters.BindPhoneNumberReporter
import com.yandex.passport.internal.ui.bouncer.model.BouncerAction
import com.yandex.passport.internal.ui.bouncer.model.BouncerEvent
import com.yandex.passport.internal.ui.bouncer.model.BouncerResult
import com.yandex.passport.internal.ui.bouncer.model.BouncerState
import com.yandex.passport.internal.ui.bouncer.model.BouncerUiState
import com.yandex.passport.internal.ui.bouncer.model.RoundaboutAccount
import java.io.IOException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filterIsInstance

/**
 * Turns each event of the web screen (and of the fallback) into the next bouncer action, using
 * the state it arrives in: a finished login is sent for verification, a web screen that can't go
 * on falls back to the native screens, closing cancels the bouncer.
 */
internal class ProcessEventActor(
    private val bindPhoneNumberReporter: BindPhoneNumberReporter,
) : Actor<BouncerAction, BouncerState> {

    override fun act(actions: Flow<BouncerAction>, state: Flow<BouncerState>): Flow<BouncerAction> =
        actions.filterIsInstance<BouncerAction.ProcessEvent>().withState(state) { action, bouncerState ->
            when (val event = action.event) {
                is BouncerEvent.FinishWithResult -> {
                    bouncerState.loginProperties?.bindPhoneProperties?.let {
                        bindPhoneNumberReporter.reportSuccess(it.uid.value.toString())
                    }
                    BouncerAction.VerifyResult(
                        BouncerResult.Success(
                            account = event.account,
                            clientToken = null,
                            loginAction = event.loginAction,
                            additionalActionResponse = event.additionalActionResponse?.let { AdditionalActionResponse(it) },
                            phoneNumber = event.phoneNumber,
                        )
                    )
                }

                is BouncerEvent.Failed -> if (event.throwable is IOException) {
                    BouncerAction.CheckConnection(hideCLoseButton = false)
                } else {
                    BouncerAction.Error(event.tag, event.throwable.message ?: event.tag, event.throwable)
                }

                is BouncerEvent.FinishWithOpenUrl -> BouncerAction.OnResult(BouncerResult.OpenUrl(event.url, event.purpose))

                is BouncerEvent.ReportToHostErrors ->
                    BouncerAction.OnResult(BouncerResult.Error(TAG, event.errors.joinToString()))

                // The native screens take over the requests the web screen can't serve.
                BouncerEvent.SlothFailedToProcess,
                is BouncerEvent.SamlSsoRequest,
                is BouncerEvent.SocialRequest -> fallbackActionFor(bouncerState)

                is BouncerEvent.DeletedAccountAuth -> BouncerAction.DeletedAccountAuth(event.uid)

                is BouncerEvent.Relogin -> BouncerAction.Relogin(event.uid)

                BouncerEvent.Close -> BouncerAction.OnResult(BouncerResult.Cancelled)

                BouncerEvent.ShowRoundabout -> roundaboutActionFor(bouncerState)

                is BouncerEvent.StorePhoneNumber -> BouncerAction.StorePhoneNumber(event.number)
            }
        }

    /**
     * Everything on the fallback screen comes from the loaded parameters; without them there is
     * nothing to build it from.
     */
    private fun fallbackActionFor(state: BouncerState): BouncerAction {
        val parameters = state.bouncerParameters ?: return BouncerAction.Error(TAG, "No bouncer parameters for the fallback")
        val accounts = RoundaboutAccount.extractModernAccounts(parameters.regularAccounts)
        return BouncerAction.Fallback(
            BouncerUiState.Fallback(
                properties = parameters.properties,
                canGoBack = accounts.isNotEmpty(),
                masterAccounts = accounts,
                selectedAccount = parameters.selectedAccount,
                isRelogin = parameters.selectedAccount != null,
            )
        )
    }

    /**
     * The account list is shown from the loaded parameters; it is loaded first when there are
     * none yet, and with no accounts at all the sign-in screen opens instead.
     */
    private fun roundaboutActionFor(state: BouncerState): BouncerAction {
        val parameters = state.bouncerParameters
            ?: return state.loginProperties?.let { BouncerAction.LoadAccounts(it) }
                ?: BouncerAction.Error(TAG, "No login properties for the account list")
        val accounts = RoundaboutAccount.extractModernAccounts(parameters.regularAccounts)
        return if (accounts.isEmpty()) {
            BouncerAction.ShowMansion(parameters.properties, isRelogin = false, canGoBack = false)
        } else {
            BouncerAction.ShowRoundabout(BouncerUiState.Roundabout(parameters.properties, accounts))
        }
    }

    private companion object {
        const val TAG = "ProcessEventActor"
    }
}
