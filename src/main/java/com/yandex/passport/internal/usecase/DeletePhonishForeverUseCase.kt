/*
 * Disables a phonish account on the backend by sending its environment, master token and account
 * id through DisablePhonishRequest, with the io dispatcher handed to the base use case and the
 * outcome wrapped into a Result.
 */
package com.yandex.passport.internal.usecase

import com.dorvivex.darkside.cookies.domain.ResultAwareUseCase
import com.yandex.passport.common.coroutine.CoroutineDispatchers
import com.yandex.passport.internal.account.MasterAccount
import com.yandex.passport.internal.network.backend.requests.DisablePhonishRequest

class DeletePhonishForeverUseCase(
    coroutineDispatchers: CoroutineDispatchers,
    private val disablePhonishRequest: DisablePhonishRequest
) : ResultAwareUseCase<DeletePhonishForeverUseCase.Params, Unit>(coroutineDispatchers.io) {

    data class Params(val account: MasterAccount)

    override suspend fun run(params: Params): Result<Unit> {
        // Only exceptions thrown here turn into a failure; the request's own result is not checked
        return kotlin.runCatching {
            // The arguments are positional, so their order must match
            // DisablePhonishRequest.Params: environment, master token, then the account id value.
            disablePhonishRequest.execute(
                DisablePhonishRequest.Params(
                    params.account.uid.environment,
                    params.account.masterToken,
                    params.account.accountId.value
                )
            )
        }
    }
}
