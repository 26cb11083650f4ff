package com.yandex.passport.internal.usecase

import com.dorvivex.darkside.cookies.domain.ResultAwareUseCase
import com.yandex.passport.api.PassportSocialProviderCode
import com.yandex.passport.common.coroutine.CoroutineDispatchers
import com.yandex.passport.internal.Environment
import com.yandex.passport.internal.account.MasterAccount
import com.yandex.passport.internal.analytics.AnalyticsFromValue
import com.yandex.passport.internal.network.backend.requests.token.GetMasterTokenByMailishSocialTaskIdRequest

/**
 * Exchanges a mailish social task id for a master token on the io dispatcher, then fetches and
 * saves the account for that token. The fetch is always given uid 0 and the OAUTH analytics
 * source.
 */
internal class AuthorizeByMailOAuthTaskIdUseCase(
    coroutineDispatchers: CoroutineDispatchers,
    private val fetchAndSaveMasterAccountUseCase: FetchAndSaveMasterAccountUseCase,
    private val getMasterTokenByMailishSocialTaskIdRequest: GetMasterTokenByMailishSocialTaskIdRequest,
) : ResultAwareUseCase<AuthorizeByMailOAuthTaskIdUseCase.Params, MasterAccount>(coroutineDispatchers.io) {

    // A failed token request is rethrown; the account fetch result is returned as is.
    override suspend fun run(params: Params): Result<MasterAccount> =
        getMasterTokenByMailishSocialTaskIdRequest.execute(
            GetMasterTokenByMailishSocialTaskIdRequest.Params(
                environment = params.environment,
                socialTaskId = params.socialTaskId,
            )
        ).map { masterToken ->
            fetchAndSaveMasterAccountUseCase.execute(
                FetchMasterAccountUseCase.Params(
                    environment = params.environment,
                    uid = 0,
                    masterToken = masterToken,
                    socialCode = params.socialCode,
                    from = AnalyticsFromValue.OAUTH,
                )
            )
        }.getOrThrow()

    /**
     * The same environment is used for both the token request and the account fetch. A null
     * socialCode is passed through unchanged.
     */
    internal data class Params(
        val environment: Environment,
        val socialTaskId: String,
        val socialCode: PassportSocialProviderCode?,
    )
}
