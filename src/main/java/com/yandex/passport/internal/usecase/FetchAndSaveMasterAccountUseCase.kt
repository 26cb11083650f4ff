/*
 * Fetches a master account through FetchMasterAccountUseCase and then persists it with
 * AccountsSaver, passing the same Params through unchanged.
 */
package com.yandex.passport.internal.usecase

import com.yandex.passport.common.domain.ResultAwareUseCase
import com.yandex.passport.common.coroutine.CoroutineDispatchers
import com.yandex.passport.internal.ModernAccount
import com.yandex.passport.internal.core.accounts.AccountsSaver

internal class FetchAndSaveMasterAccountUseCase(
    coroutineDispatchers: CoroutineDispatchers,
    private val fetchMasterAccountUseCase: FetchMasterAccountUseCase,
    private val accountsSaver: AccountsSaver
) : ResultAwareUseCase<FetchMasterAccountUseCase.Params, ModernAccount>(coroutineDispatchers.default) {

    override suspend fun run(params: FetchMasterAccountUseCase.Params): Result<ModernAccount> {
        // A fetch failure is passed on as is and nothing is saved; if save throws, that becomes
        // the failure, otherwise the account returned by save is the result.
        return fetchMasterAccountUseCase.execute(params).fold(
            onSuccess = { account ->
                kotlin.runCatching {
                    accountsSaver.save(account, params.analyticsFromValue.isNewAccount)
                }
            },
            onFailure = { Result.failure(it) }
        )
    }
}
