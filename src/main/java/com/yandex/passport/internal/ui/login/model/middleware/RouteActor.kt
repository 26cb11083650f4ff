package com.yandex.passport.internal.ui.login.model.middleware

import com.dorvivex.darkside.cookies.coroutines.combine
import com.dorvivex.darkside.mvi.Actor
import com.yandex.passport.internal.account.CurrentAccountManager
import com.yandex.passport.internal.ui.login.model.ChallengeState
import com.yandex.passport.internal.ui.login.model.LoginAction
import com.yandex.passport.internal.ui.login.model.LoginParameters
import com.yandex.passport.internal.ui.login.model.LoginState
import com.yandex.passport.internal.ui.login.model.LoginUiState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filterIsInstance

internal class RouteActor(
    private val accountManager: CurrentAccountManager
) : Actor<LoginAction<*>, LoginState> {

    override fun act(
        actions: Flow<LoginAction<*>>,
        state: Flow<LoginState>
    ): Flow<LoginAction<*>> =
        actions
            .filterIsInstance<LoginAction.Route>()
            .combine(state) { action, loginState -> routeAction(action, loginState) }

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

    private fun LoginParameters.needsUserInput(): Boolean {
        val hasHintUid = selectedAccount != null || properties.loginHint != null
        val isSocialAuthEnabled = properties.isSocialAuthEnabled
        val isPhoneLoginAllowed = properties.isPhoneLoginAllowed
        val hasUidForBindPhone = properties.bindPhoneProperties?.uid != null
        val hasFilterUid = properties.filter.uid != null
        val hasForcedAccount = properties.forcedAccount != null
        // Any single one of these signals is enough to skip the roundabout and go to the
        // new-account screen.
        return hasHintUid || isSocialAuthEnabled || isPhoneLoginAllowed ||
            hasUidForBindPhone || hasFilterUid || hasForcedAccount
    }

    /**
     * Здесь принимается решение.
     * Нужен вызов бэкенда? стартовый экран - карусель или нет?
     * Если вызов бэкенда да, то все аккаунты залогинены?
     */
    private fun routeAction(action: LoginAction.Route, state: LoginState): LoginAction<*> {
        val parameters = action.loginParameters
        val properties = parameters.properties
        val accounts = parameters.roundaboutAccounts
        // The challenge check runs first, so it wins over the roundabout; it applies only with a
        // non-empty roundabout list and an authorized current account.
        return if (accounts.isNotEmpty() && isChallengeRequired(state.challengeState) && accountManager.isAuthorized) {
            // With no current uid the route ends in Error instead of falling through to the
            // roundabout or new-account screen.
            accountManager.currentUid?.let { uid ->
                LoginAction.ChallengeRequired(action.loginParameters, uid)
            } ?: LoginAction.Error
        } else if (accounts.isNotEmpty() && !parameters.needsUserInput()) {
            LoginAction.ShowRoundabout(LoginUiState.Roundabout(properties, accounts))
        } else {
            // Also reached when the roundabout list is empty; the last flag is always false here.
            LoginAction.ShowNewAccount(
                properties,
                parameters.selectedAccount,
                parameters.accountChangeAllowed,
                parameters.relogin,
                false
            )
        }
    }
}
