/*
 * Turns each sort-accounts request in the bouncer action stream into a route action that carries
 * the same parameters, with the regular accounts reordered by the sort use case.
 */
package com.yandex.passport.internal.ui.bouncer.model.middleware

import com.yandex.passport.common.mvi.Middleware
import com.yandex.passport.internal.ui.bouncer.model.BouncerAction
import com.yandex.passport.internal.ui.bouncer.model.BouncerParameters
import com.yandex.passport.internal.usecase.ui.AccountSortUseCase
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.map

internal class SortAccountsMiddleware(
    private val accountSortUseCase: AccountSortUseCase
) : Middleware<BouncerAction> {
    /**
     * Only SortAccounts actions pass through, and each one yields exactly one Route, in arrival
     * order.
     */
    override fun accept(actions: Flow<BouncerAction>): Flow<BouncerAction> =
        actions.filterIsInstance<BouncerAction.SortAccounts>().map { sortAccounts(it.bouncerParameters) }

    private suspend fun sortAccounts(bouncerParameters: BouncerParameters): BouncerAction.Route {
        // The children are passed to the use case alongside the regular accounts, but only the
        // result it returns is stored back.
        val sortedAccounts = accountSortUseCase(
            AccountSortUseCase.Params(
                bouncerParameters.regularAccounts,
                bouncerParameters.children
            )
        )
        // copy keeps every other parameter, including children, as it was.
        val parameters = bouncerParameters.copy(regularAccounts = sortedAccounts)
        return BouncerAction.Route(parameters)
    }
}
