/*
 * Handles ClientTokenRequired actions by asking GetClientTokenUseCase for a client token for the
 * login result's master account, then mapping the outcome to a follow-up action. On success it
 * emits VerifyResult, with the token copied into the login result. An InvalidTokenException leads
 * to ShowNewAccount when the state parameters carry properties. Any other failure, or missing
 * properties, leads to Error.
 */
package com.yandex.passport.internal.ui.login.model.middleware

import com.dorvivex.darkside.cookies.coroutines.a
import com.dorvivex.darkside.mvi.Actor
import com.yandex.passport.internal.account.MasterAccount
import com.yandex.passport.internal.network.exception.InvalidTokenException
import com.yandex.passport.internal.properties.LoginProperties
import com.yandex.passport.internal.ui.login.model.LoginAction
import com.yandex.passport.internal.ui.login.model.LoginAction.ClientTokenRequired
import com.yandex.passport.internal.ui.login.model.LoginAction.Error
import com.yandex.passport.internal.ui.login.model.LoginAction.ShowNewAccount
import com.yandex.passport.internal.ui.login.model.LoginAction.VerifyResult
import com.yandex.passport.internal.ui.login.model.LoginState
import com.yandex.passport.internal.usecase.GetClientTokenUseCase
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filterIsInstance

internal class GetClientTokenActor(private val getClientTokenUseCase: GetClientTokenUseCase) : Actor<LoginAction, LoginState, LoginAction> {

    override fun act(actions: Flow<LoginAction>, state: Flow<LoginState>): Flow<LoginAction> =
        actions.filterIsInstance<ClientTokenRequired>().a(state) { action, state: LoginState ->
            val masterAccount = action.loginResult.masterAccount
            val res = getClientTokenUseCase.a(masterAccount)
            when (val ex = res.exceptionOrNull()) {
                null -> {
                    // getOrThrow cannot throw here because exceptionOrNull just returned null;
                    // copy changes only clientToken and leaves every other field of the login
                    // result as it was.
                    val loginResult = action.loginResult.copy(clientToken = res.getOrThrow())
                    VerifyResult(loginResult)
                }
                // The stored token was rejected: offer a fresh login to the same account.
                is InvalidTokenException -> {
                    val stateProperties = state.parameters?.properties
                    if (stateProperties != null) {
                        // The properties are copied with uid set from the account, so account uid
                        // 42 gives properties with uid 42.
                        val properties = stateProperties.withAccountUid(action.loginResult.masterAccount)
                        ShowNewAccount(properties, action.loginResult.masterAccount, true, true, true)
                    } else {
                        // Without properties in the state parameters there is nothing to build
                        // ShowNewAccount from, so the rejected token is reported as a plain Error.
                        Error
                    }
                }
                else -> Error
            }
        }

    private fun LoginProperties.withAccountUid(account: MasterAccount) =
        copy(uid = account.uid)
}
