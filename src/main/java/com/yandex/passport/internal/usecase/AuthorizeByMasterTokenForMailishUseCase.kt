package com.yandex.passport.internal.usecase

import androidx.annotation.CheckResult
import com.yandex.passport.common.account.MasterToken
import com.yandex.passport.common.coroutine.CoroutineDispatchers
import com.yandex.passport.common.domain.ResultAwareUseCase
import com.yandex.passport.common.exception.InvalidTokenException
import com.yandex.passport.internal.Environment
import com.yandex.passport.internal.account.MasterAccount
import com.yandex.passport.internal.analytics.AnalyticsFromValue
import com.yandex.passport.internal.core.accounts.AccountsSaver

/**
 * Authorizes with a master token: fetches the account for it on the io dispatcher, rejects any
 * account that is not mailish, then saves it through AccountsSaver and returns the saved account.
 */
internal class AuthorizeByMasterTokenForMailishUseCase(
    coroutineDispatchers: CoroutineDispatchers,
    private val fetchMasterAccountUseCase: FetchMasterAccountUseCase,
    private val accountsSaver: AccountsSaver,
) : ResultAwareUseCase<AuthorizeByMasterTokenForMailishUseCase.Params, MasterAccount>(coroutineDispatchers.io) {

    @CheckResult
    override suspend fun run(params: Params): Result<MasterAccount> {
        // Qualified as kotlin.run so the block cannot be confused with this class's own run
        // method.
        return kotlin.run {
            // One analytics source serves both the fetch and the isNewAccount flag passed to the
            // saver.
            val analyticsFrom = AnalyticsFromValue.masterTokenAuthorization
            // Only the environment and token come from the caller; the second and fourth arguments
            // are fixed here.
            val fetchParams = FetchMasterAccountUseCase.Params(
                params.environment,
                0L,
                params.masterToken,
                null,
                analyticsFrom,
            )
            // A failed fetch passes through unchanged, and only a successful fetch reaches the
            // mailish check and the save.
            fetchMasterAccountUseCase.execute(fetchParams).fold(
                onSuccess = { modernAccount ->
                    if (!modernAccount.isMailish) {
                        // Thrown from inside fold, so it leaves run as an exception instead of
                        // becoming a failed Result.
                        throw InvalidTokenException("Invalid token: \"mailish\" accounts only")
                    }

                    Result.success(
                        accountsSaver.save(
                            masterAccount = modernAccount,
                            isNewAccount = analyticsFrom.isNewAccount
                        )
                    )
                },
                onFailure = {
                    Result.failure(it)
                }
            )
        }.also {
            // A failed result is rethrown rather than returned
            it.getOrThrow()
        }
    }

    /**
     * Input for one call, holding the environment to fetch from and the master token to authorize
     * with.
     */
    data class Params(
        val environment: Environment,
        val masterToken: MasterToken,
    )
}
