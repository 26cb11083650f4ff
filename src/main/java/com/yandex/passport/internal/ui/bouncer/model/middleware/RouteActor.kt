package com.yandex.passport.internal.ui.bouncer.model.middleware

import com.yandex.passport.common.mvi.Actor
import com.yandex.passport.internal.account.CurrentAccountManager
import com.yandex.passport.internal.ui.bouncer.model.BouncerAction
import com.yandex.passport.internal.ui.bouncer.model.BouncerParameters
import com.yandex.passport.internal.ui.bouncer.model.BouncerState
import com.yandex.passport.internal.ui.bouncer.model.BouncerUiState
import com.yandex.passport.internal.ui.bouncer.model.ChallengeState
import com.yandex.passport.internal.ui.bouncer.model.RoundaboutAccount
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filterIsInstance

/**
 * Decides where the loaded accounts lead: the challenge of the current account, the account list,
 * or the sign-in screen.
 */
internal class RouteActor(
    private val accountManager: CurrentAccountManager
) : Actor<BouncerAction, BouncerState> {

    override fun act(actions: Flow<BouncerAction>, state: Flow<BouncerState>): Flow<BouncerAction> =
        actions.filterIsInstance<BouncerAction.Route>().withState(state) { action, bouncerState ->
            routeAction(action.bouncerParameters, bouncerState)
        }

    private fun isChallengeRequired(state: ChallengeState) =
        when (state) {
            // Any state other than PASSED or NOT_NEEDED, including UNKNOWN and DENIED, still
            // requires a challenge.
            ChallengeState.UNKNOWN,
            ChallengeState.REQUIRED,
            ChallengeState.DENIED -> true

            ChallengeState.PASSED,
            ChallengeState.NOT_NEEDED -> false
        }

    /**
     * A login hint, a relogin, a phone to bind or a social configuration asks for the sign-in
     * screen even when there are accounts to list.
     */
    private fun BouncerParameters.needsUserInput(): Boolean =
        hasLoginHint || properties.uid != null || properties.bindPhoneProperties != null ||
            properties.socialConfiguration != null

    private fun routeAction(parameters: BouncerParameters, state: BouncerState): BouncerAction {
        val properties = parameters.properties
        val accounts = RoundaboutAccount.extractModernAccounts(parameters.regularAccounts)
        if (parameters.regularAccounts.isNotEmpty() && isChallengeRequired(state.challengeState)) {
            // The accounts on the device are shown only once the current one has passed its
            // challenge; with no current account there is nothing to check.
            val currentUid = accountManager.getCurrentUid()
            if (currentUid != null) {
                return BouncerAction.ChallengeRequired(parameters, currentUid, properties.theme)
            }
        }
        return if (parameters.regularAccounts.isNotEmpty() && !parameters.needsUserInput()) {
            BouncerAction.ShowRoundabout(BouncerUiState.Roundabout(properties, accounts))
        } else {
            // Also reached with no accounts at all: the sign-in screen, with no list to go back to.
            BouncerAction.ShowMansion(
                properties = properties,
                accounts = accounts,
                selectedAccount = parameters.selectedAccount,
                bindPhoneAccount = parameters.lastLoggedAccount,
                isRelogin = parameters.selectedAccount != null,
                canGoBack = accounts.isNotEmpty(),
            )
        }
    }
}
