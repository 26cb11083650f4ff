/*
 * Decides which screen the bouncer shows first whenever a Route action arrives. act keeps only
 * Route actions and passes each one, along with the bouncer state, to routeAction. routeAction
 * returns exactly one follow-up action: a challenge, the account carousel (roundabout), the
 * mansion screen or an error. The choice depends on the modern accounts in the parameters, the
 * challenge state and the current account held by CurrentAccountManager.
 */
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

internal class RouteActor(
    private val accountManager: CurrentAccountManager
) : Actor<BouncerAction, BouncerState> {

    override fun act(
        actions: Flow<BouncerAction>,
        state: Flow<BouncerState>
    ): Flow<BouncerAction> =
        actions
            .filterIsInstance<BouncerAction.Route>()
            .withState(state) { action, bouncerState -> routeAction(action, bouncerState) }

    /**
     * UNKNOWN counts as required, so a challenge is requested until the state is PASSED or
     * NOT_NEEDED.
     */
    private fun isChallengeRequired(state: ChallengeState) =
        when (state) {
            ChallengeState.UNKNOWN,
            ChallengeState.REQUIRED,
            ChallengeState.DENIED -> true
            ChallengeState.PASSED,
            ChallengeState.NOT_NEEDED -> false
        }

    /**
     * Returns true when a selected account, login hint, bind-phone uid or forced uid is set; any
     * one of these steers routing away from the roundabout.
     */
    private fun BouncerParameters.needsUserInput(): Boolean {
        val hasHintUid = selectedAccount != null || properties.loginHint != null
        val hasUidForBindPhone = properties.bindPhoneProperties?.uid != null
        val hasForcedAccount = properties.uid != null
        return hasHintUid || hasUidForBindPhone || hasForcedAccount
    }

    /**
     * Здесь принимается решение.
     * Нужен вызов бэкенда? стартовый экран - карусель или нет?
     * Если вызов бэкенда да, то все аккаунты залогинены?
     */
    private fun routeAction(action: BouncerAction.Route, state: BouncerState): BouncerAction {
        val parameters = action.bouncerParameters
        val properties = parameters.properties
        val accounts = RoundaboutAccount.extractModernAccounts(parameters.regularAccounts)
        // The challenge branch is checked first, so it takes priority over both screens. It needs
        // at least one modern account and a current account.
        return if (accounts.isNotEmpty() && isChallengeRequired(state.challengeState) && accountManager.hasCurrentAccount()) {
            // If getCurrentUid still returns null after the check above, an Error tagged with TAG
            // is emitted.
            accountManager.getCurrentUid()?.let { uid ->
                BouncerAction.ChallengeRequired(action.bouncerParameters, uid, properties.theme)
            } ?: BouncerAction.Error(TAG, "No current account for the challenge")
        } else if (accounts.isNotEmpty() && !parameters.needsUserInput()) {
            // Example: with challenge PASSED, two accounts and nothing set, this branch gives the
            // roundabout; adding a login hint gives the mansion with canGoBack true and isRelogin
            // false.
            BouncerAction.ShowRoundabout(BouncerUiState.Roundabout(properties, accounts))
        } else {
            // Also reached when the roundabout list is empty, with no list to go back to.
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

    private companion object {
        const val TAG = "RouteActor"
    }
}
