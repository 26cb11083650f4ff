/*
 * Makes the master account from a successful login the current account, then either sends the
 * success on for verification or ends login with an error.
 */
package com.yandex.passport.internal.ui.login.model.middleware

import com.dorvivex.darkside.mvi.Middleware
import com.yandex.passport.internal.account.MasterAccount
import com.yandex.passport.internal.ui.login.model.LoginAction
import com.yandex.passport.internal.ui.login.model.LoginResult
import com.yandex.passport.internal.usecase.SetCurrentAccountUseCase
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.map

class SetCurrentAccountMiddleware(
    private val setCurrentAccountUseCase: SetCurrentAccountUseCase
) : Middleware<LoginAction> {

    /**
     * Reduces the use case's Result to a flag, so the failure's cause is not passed on.
     */
    private suspend fun setCurrentAccount(account: MasterAccount): Boolean {
        return setCurrentAccountUseCase(account.uid).isSuccess
    }

    override fun accept(actions: Flow<LoginAction>): Flow<LoginAction> {
        return actions
            .filterIsInstance<LoginAction.SetCurrentAccount>()
            .map { action ->
                val account = action.successResult.masterAccount

                // A failed switch yields a generic error result instead of verifying.
                if (setCurrentAccount(account)) {
                    LoginAction.VerifyResult(action.successResult)
                } else {
                    LoginAction.OnResult(LoginResult.Error)
                }
            }
    }
}
