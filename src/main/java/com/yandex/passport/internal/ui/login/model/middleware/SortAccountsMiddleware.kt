/*
 * Turns each SortAccounts action into a Route action whose login parameters carry the accounts as
 * ordered by AccountSortUseCase. Other action types are dropped from this middleware's output.
 */
package com.yandex.passport.internal.ui.login.model.middleware

import com.dorvivex.darkside.mvi.Middleware
import com.yandex.passport.internal.ui.login.model.LoginAction
import com.yandex.passport.internal.ui.login.model.LoginParameters
import com.yandex.passport.internal.usecase.AccountSortUseCase
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.map

internal class SortAccountsMiddleware(
    private val accountSortUseCase: AccountSortUseCase,
) : Middleware<LoginAction> {
    override fun accept(actions: Flow<LoginAction>): Flow<LoginAction> = actions
        .filterIsInstance<LoginAction.SortAccounts>()
        .map {
            sortAccounts(it.loginParameters)
        }

    /**
     * Suspends inside map, so each action is routed only after its sort completes.
     */
    private suspend fun sortAccounts(loginParameters: LoginParameters): LoginAction {
        val sorted = accountSortUseCase(
            AccountSortUseCase.Params(
                filter = loginParameters.filter,
                preferredUid = loginParameters.uid
            )
        )
        // copy keeps every other login parameter unchanged and replaces only the account list.
        return LoginAction.Route(loginParameters.copy(accounts = sorted))
    }
}
