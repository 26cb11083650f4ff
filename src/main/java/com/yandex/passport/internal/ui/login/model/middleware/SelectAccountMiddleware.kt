package com.yandex.passport.internal.ui.login.model.middleware

import com.dorvivex.darkside.mvi.Middleware
import com.yandex.passport.api.PassportLoginAction
import com.yandex.passport.internal.ui.login.model.LoginAction
import com.yandex.passport.internal.ui.login.model.LoginResult
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.map

internal class SelectAccountMiddleware : Middleware<LoginAction<*>> {

    /**
     * Only AccountSelected actions pass; each becomes a token request carrying a successful
     * carousel result for the chosen account, with both other fields left null.
     */
    override fun accept(actions: Flow<LoginAction<*>>): Flow<LoginAction<*>> =
        actions
            .filterIsInstance<LoginAction.AccountSelected>()
            .map { (account) ->
                LoginAction.ClientTokenRequired(
                    LoginResult.Success(
                        account,
                        null,
                        PassportLoginAction.CAROUSEL,
                        null
                    )
                )
            }
}
