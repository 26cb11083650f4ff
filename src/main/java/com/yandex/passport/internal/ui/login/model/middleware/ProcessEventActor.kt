/*
 * Turns process-event actions into the follow-up login action by pairing each one with login state
 * from the state flow and branching on the event type. All other action types are filtered out, so
 * this actor emits only for process events. Decisions that need data read the state's parameters
 * and properties in two private helpers. The fallback helper and the roundabout helper each emit
 * Error rather than throwing when the data they need is missing.
 */
package com.yandex.passport.internal.ui.login.model.middleware

import com.dorvivex.darkside.cookies.coroutines.combine
import com.dorvivex.darkside.mvi.Actor
import com.yandex.passport.internal.flags.experiments.FrozenExperiments
import com.yandex.passport.internal.ui.login.model.LoginAction
import com.yandex.passport.internal.ui.login.model.LoginEvent
import com.yandex.passport.internal.ui.login.model.LoginResult
import com.yandex.passport.internal.ui.login.model.LoginState
import com.yandex.passport.internal.ui.login.model.LoginUiState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filterIsInstance

/**
 * Turns each [LoginAction.ProcessEvent] into the next login action, using the latest [LoginState]:
 * a finished result is sent for verification, a failed sloth flow falls back to the old screen,
 * closing cancels the login and a roundabout request shows the roundabout (or loads the accounts first).
 */
class ProcessEventActor : Actor<LoginAction, LoginState> {
    /**
     * Each event branch yields exactly one action, so every process event that passes the filter
     * produces one output per emitted combination.
     */
    override fun act(
        actions: Flow<LoginAction>,
        state: Flow<LoginState>
    ) = actions
        .filterIsInstance<LoginAction.ProcessEvent>()
        .combine(state) { action, loginState ->
            when (val event = action.event) {
                is LoginEvent.FinishWithResult -> {
                    // Builds success only from the event's master account, uid and token; the
                    // second argument is passed as null.
                    LoginAction.VerifyResult(
                        LoginResult.Success(
                            event.masterAccount,
                            null,
                            uid = event.loginResult.uid,
                            token = event.loginResult.token
                        )
                    )
                }
                // Whether the fallback can be shown depends on state parameters, so this branch is
                // handled in the helper.
                LoginEvent.SlothFailedToProcess -> {
                    fallbackActionFor(loginState)
                }
                LoginEvent.Close -> {
                    LoginAction.OnResult(LoginResult.Cancelled)
                }
                // Depends on whether roundabout accounts are already in the state, so the choice
                // is made in the helper.
                LoginEvent.ShowRoundabout -> {
                    roundaboutActionFor(loginState)
                }
            }
        }

    /**
     * Parameters being null yields Error; otherwise the fallback UI state copies properties,
     * account and flags from parameters, with empty frozen experiments and suggest suppression
     * off.
     */
    private fun fallbackActionFor(loginState: LoginState): LoginAction {
        return when (val parameters = loginState.parameters) {
            null -> {
                LoginAction.Error
            }
            else -> {
                LoginAction.Fallback(
                    LoginUiState.Fallback(
                        properties = parameters.properties,
                        frozenExperiments = FrozenExperiments(emptyMap(), false, false),
                        accountSuggestSuppress = false,
                        suggestedAccount = parameters.masterAccount,
                        isAccountChangeAllowed = parameters.isAccountChangeAllowed,
                        isRelogin = parameters.isRelogin
                    )
                )
            }
        }
    }

    /**
     * Chooses among three outcomes: load accounts when the list is absent, a new-account screen
     * when it is empty, or the roundabout when it has entries.
     */
    private fun roundaboutActionFor(loginState: LoginState): LoginAction {
        val parameters = loginState.parameters

        // Covers both null parameters and a null account list; loading then needs state
        // properties, and Error is emitted if those are null too.
        if (parameters?.roundaboutAccounts == null) {
            return when (val properties = loginState.properties) {
                null -> {
                    LoginAction.Error
                }
                else -> {
                    LoginAction.LoadAccounts(properties = properties)
                }
            }
        }

        // Past the null check, parameters and this list are known non-null.
        val accounts = parameters.roundaboutAccounts
        return when {
            accounts.isEmpty() -> {
                // For example, an empty list yields ShowNewAccount with the parameter properties,
                // null and three false flags.
                LoginAction.ShowNewAccount(parameters.properties, null, false, false, false)
            }
            else -> {
                LoginAction.ShowRoundabout(
                    roundabout = LoginUiState.Roundabout(
                        properties = parameters.properties,
                        accounts = accounts
                    )
                )
            }
        }
    }
}
