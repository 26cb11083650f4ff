/*
 * Looks up the location id stored for one account, by its Uid, in the accounts snapshot, on the IO
 * dispatcher given to the base use case.
 */
package com.yandex.passport.internal.usecase

import androidx.compose.runtime.internal.StabilityInferred
import com.yandex.passport.api.exception.PassportAccountNotFoundException
import com.yandex.passport.common.core.Uid
import com.yandex.passport.common.coroutine.CoroutineDispatchers
import com.yandex.passport.common.domain.ResultAwareUseCase
import com.yandex.passport.common.util.runBlockingCatchingFlat
import com.yandex.passport.internal.core.accounts.AccountsRetriever

@StabilityInferred(parameters = 0)
class GetLocationIdUseCase(
    coroutineDispatchers: CoroutineDispatchers,
    private val accountsRetriever: AccountsRetriever,
) : ResultAwareUseCase<Uid, Long?>(coroutineDispatchers.io) {

    override suspend fun run(params: Uid): Result<Long?> = runBlockingCatchingFlat {
        accountsRetriever.getAccountsSnapshot()
            .findByUid(params)?.let {
                Result.success(it.locationId)
            } ?: Result.failure(PassportAccountNotFoundException(params))
    }

}
