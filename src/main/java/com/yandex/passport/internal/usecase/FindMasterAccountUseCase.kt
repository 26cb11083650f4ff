/*
 * Looks up a stored master account by uid through AccountsRetriever and turns a missing account
 * into a PassportAccountNotFoundException failure.
 */
package com.yandex.passport.internal.usecase

import com.yandex.passport.common.domain.ResultAwareUseCase
import com.yandex.passport.common.logger.KLog
import com.yandex.passport.common.logger.LogLevel
import com.yandex.passport.api.exception.PassportAccountNotFoundException
import com.yandex.passport.common.coroutine.CoroutineDispatchers
import com.yandex.passport.internal.account.MasterAccount
import com.yandex.passport.internal.core.accounts.AccountsRetriever
import com.yandex.passport.internal.entities.Uid

class FindMasterAccountUseCase(
    coroutineDispatchers: CoroutineDispatchers,
    private val accountsRetriever: AccountsRetriever
) : ResultAwareUseCase<Uid, MasterAccount>(coroutineDispatchers.io) {

    override suspend fun run(params: Uid): Result<MasterAccount> {
        // An error while retrieving accounts is logged when logging is enabled and returned as the
        // failure; it is not turned into the not-found exception.
        val accountResult = kotlin.runCatching {
            accountsRetriever.retrieve().findByUid(params)
        }.onFailure {
            if (KLog.isEnabled()) {
                KLog.log(LogLevel.ERROR, null, "Error searching master account for uid: $params", it)
            }
        }

        // mapCatching turns the throw below into a failed Result instead of letting it escape run.
        return accountResult.mapCatching { account ->
            account ?: throw PassportAccountNotFoundException(params)
        }
    }
}
