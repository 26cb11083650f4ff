/*
 * Loads the device's accounts and narrows them with a Filter on the io dispatcher. run takes a
 * snapshot from AccountsRetriever, switches to its fallback snapshot when reading throws
 * SecurityException, passes every account to AccountFilterRepository and returns both the full
 * snapshot and the filtered accounts in Loaded.
 */
package com.yandex.passport.internal.usecase.ui

import com.yandex.passport.common.coroutine.CoroutineDispatchers
import com.yandex.passport.common.domain.UseCase
import com.yandex.passport.common.logger.KLog
import com.yandex.passport.common.logger.LogLevel
import com.yandex.passport.internal.AccountsSnapshot
import com.yandex.passport.internal.account.ModernAccounts
import com.yandex.passport.internal.core.accounts.AccountsRetriever
import com.yandex.passport.internal.entities.Filter
import com.yandex.passport.internal.filter.AccountFilterRepository

internal class LoadAccountsUseCase(
    coroutineDispatchers: CoroutineDispatchers,
    private val accountsRetriever: AccountsRetriever,
    private val accountFilterRepository: AccountFilterRepository
) :
    UseCase<LoadAccountsUseCase.Params, LoadAccountsUseCase.Loaded>(coroutineDispatchers.io) {

    /**
     * accountsSnapshot keeps every account, unfiltered, while relevantAccounts holds only those
     * that passed the filter.
     */
    data class Loaded(
        val accountsSnapshot: AccountsSnapshot,
        val relevantAccounts: ModernAccounts,
    )

    data class Params(
        val filter: Filter,
    )

    override suspend fun run(params: Params): Loaded {
        val (accountsSnapshot, accountList) = try {
            val accountsSnapshot = accountsRetriever.retrieve()
            accountsSnapshot to accountsSnapshot.getAllAccounts()
        } catch (e: SecurityException) {
            // Logging is skipped when KLog is disabled; the exception is still recovered.
            if (KLog.isEnabled()) {
                KLog.log(LogLevel.ERROR, null, "SecurityException", e)
            }
            // On SecurityException the fallback snapshot is returned, and the list is taken
            // from it.
            val fallbackSnapshot = accountsRetriever.retrieveFallback()
            fallbackSnapshot to fallbackSnapshot.getAllAccounts()
        }
        val relevantList = accountFilterRepository.filterAccounts(accountList, params.filter)

        val accounts = ModernAccounts(relevantList)
        return Loaded(accountsSnapshot, accounts)
    }
}
