/*
 * Authorizes an account from a master token on the IO dispatcher. Subclasses supply the token
 * through getMasterToken, and run checks any location id, obtains the token, then fetches and
 * saves the ModernAccount for it. Failures from the token lookup or the fetch come back as a
 * failed Result.
 */
package com.yandex.passport.internal.usecase.authorize

import com.yandex.passport.common.account.MasterToken
import com.yandex.passport.common.core.Environment
import com.yandex.passport.common.coroutine.CoroutineDispatchers
import com.yandex.passport.common.domain.ResultAwareUseCase
import com.yandex.passport.internal.ModernAccount
import com.yandex.passport.internal.analytics.AnalyticsFromValue
import com.yandex.passport.internal.usecase.CheckLocationIdUseCase
import com.yandex.passport.internal.usecase.FetchAndSaveModernAccountUseCase
import com.yandex.passport.internal.usecase.FetchMasterAccountUseCase

internal abstract class BaseAuthorizeByMasterTokenUseCase<TParams: BaseAuthorizeByMasterTokenUseCase.AuthParams>(
    coroutineDispatchers: CoroutineDispatchers,
    private val checkLocationIdUseCase: CheckLocationIdUseCase,
    private val fetchAndSaveModernAccountUseCase: FetchAndSaveModernAccountUseCase
) : ResultAwareUseCase<TParams, ModernAccount>(coroutineDispatchers.io) {

    internal interface AuthParams {
        val environment: Environment
        /**
         * Defaults to 0, so implementations that don't override it never run the location-id
         * check.
         */
        val locationId: Long get() = 0
        val analyticsFromValue: AnalyticsFromValue
    }

    /**
     * Called once per run, after any location check; a failure here ends run with that failure
     * before any fetch.
     */
    abstract suspend fun getMasterToken(params: TParams): Result<MasterToken>

    override suspend fun run(params: TParams): Result<ModernAccount> {
        // A zero location skips the location-id check; any other is checked before a token is
        // requested.
        if (params.locationId != 0L) {
            checkLocationIdUseCase.execute(CheckLocationIdUseCase.Params(params.environment, params.locationId))
        }
        val token = getMasterToken(params)
        // A failed token result is passed on unchanged
        return runCatching {
            // The trailing getOrThrow rethrows a fetch failure, so runCatching returns it as
            // Result.failure; on success the saved ModernAccount is returned.
            fetchAndSaveModernAccountUseCase.execute(FetchMasterAccountUseCase.Params(
                params.environment,
                params.locationId,
                token.getOrThrow(),
                null,
                params.analyticsFromValue
            )
            ).getOrThrow()
        }
    }
}
