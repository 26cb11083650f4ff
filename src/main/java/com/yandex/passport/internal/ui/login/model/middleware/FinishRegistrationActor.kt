/*
 * Turns each FinishRegistration action into a Fallback action that carries a LoginUiState.Fallback
 * built from the current state's properties, or into Error when those properties are null. The
 * lambda given to a receives both the action and a LoginState. It copies the selected account and
 * the relogin flag from the action into the new UI state.
 */
package com.yandex.passport.internal.ui.login.model.middleware

import com.dorvivex.darkside.cookies.coroutines.a
import com.dorvivex.darkside.mvi.Actor
import com.yandex.passport.internal.flags.experiments.FrozenExperiments
import com.yandex.passport.internal.ui.login.model.LoginAction
import com.yandex.passport.internal.ui.login.model.LoginAction.Error
import com.yandex.passport.internal.ui.login.model.LoginAction.Fallback
import com.yandex.passport.internal.ui.login.model.LoginAction.FinishRegistration
import com.yandex.passport.internal.ui.login.model.LoginState
import com.yandex.passport.internal.ui.login.model.LoginUiState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filterIsInstance

internal class FinishRegistrationActor : Actor<LoginAction, LoginState, LoginAction> {

    override fun act(actions: Flow<LoginAction>, state: Flow<LoginState>): Flow<LoginAction> =
        actions.filterIsInstance<FinishRegistration>().a(state) { p: FinishRegistration, state: LoginState ->
            val properties = state.properties
            if (properties != null) {
                // The experiments passed here are always an empty map with both flags false, not
                // values taken from state; the third argument is fixed to true and the fifth to
                // false.
                val uiState = LoginUiState.Fallback(
                    properties,
                    FrozenExperiments(emptyMap(), false, false),
                    true,
                    p.selectedAccount,
                    false,
                    p.relogin
                )
                Fallback(uiState)
            } else {
                Error
            }
        }
}
