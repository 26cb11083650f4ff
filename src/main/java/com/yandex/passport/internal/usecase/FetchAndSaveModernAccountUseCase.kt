/*
 * On the IO dispatcher, fetches a master account through FetchMasterAccountUseCase and, if the
 * fetch succeeds, saves it with AccountsSaver, returning whatever save returns.
 */
package com.yandex.passport.internal.usecase

import com.yandex.passport.common.coroutine.CoroutineDispatchers
import com.yandex.passport.common.domain.ResultAwareUseCase
import com.yandex.passport.internal.ModernAccount
import com.yandex.passport.internal.core.accounts.AccountsSaver

/**
 * Fetches [ModernAccount] and saves it
 */
internal class FetchAndSaveModernAccountUseCase(
    coroutineDispatchers: CoroutineDispatchers,
    private val fetchModernAccountUseCase: FetchMasterAccountUseCase,
    private val accountsSaver: AccountsSaver,
) : ResultAwareUseCase<FetchMasterAccountUseCase.Params, ModernAccount>(coroutineDispatchers.io) {

    override suspend fun run(params: FetchMasterAccountUseCase.Params): Result<ModernAccount> {
        // mapCatching passes a fetch failure through without saving and turns an exception from
        // save into a failure; isNewAccount from the analytics value goes to the saver.
        return fetchModernAccountUseCase.execute(params).mapCatching { modernAccount ->
            accountsSaver.save(
                modernAccount,
                params.analyticsFromValue.isNewAccount,
            )
        }
    }
}
