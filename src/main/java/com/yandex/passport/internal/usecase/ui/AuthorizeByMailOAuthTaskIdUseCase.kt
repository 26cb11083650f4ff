/*
 * Signs in through a mail OAuth social task: the task id and the environment's client credentials
 * are exchanged for a master token, and that token is then used to fetch and save the account,
 * which becomes the result. A failed token request ends the flow with its failure, so no account
 * fetch happens. The work runs on the default dispatcher.
 */
package com.yandex.passport.internal.usecase.ui

import com.yandex.passport.api.PassportSocialProviderCode
import com.yandex.passport.common.core.Environment
import com.yandex.passport.common.coroutine.CoroutineDispatchers
import com.yandex.passport.common.domain.ResultAwareUseCase
import com.yandex.passport.data.network.token.GetMasterTokenByMailishSocialTaskIdRequest
import com.yandex.passport.internal.ModernAccount
import com.yandex.passport.internal.analytics.AnalyticsFromValue
import com.yandex.passport.internal.credentials.MasterCredentialsProvider
import com.yandex.passport.internal.network.mappers.EnvironmentDataMapper
import com.yandex.passport.internal.usecase.FetchAndSaveModernAccountUseCase
import com.yandex.passport.internal.usecase.FetchMasterAccountUseCase

internal class AuthorizeByMailOAuthTaskIdUseCase(
    coroutineDispatchers: CoroutineDispatchers,
    private val fetchAndSaveModernAccountUseCase: FetchAndSaveModernAccountUseCase,
    private val getMasterTokenByMailishSocialTaskIdRequest: GetMasterTokenByMailishSocialTaskIdRequest,
    private val masterCredentialsProvider: MasterCredentialsProvider,
    private val environmentDataMapper: EnvironmentDataMapper,
) : ResultAwareUseCase<AuthorizeByMailOAuthTaskIdUseCase.Params, ModernAccount>(coroutineDispatchers.default) {
    override suspend fun run(params: Params): Result<ModernAccount> {
        // The credentials' encrypted id and secret fill the request's id and secret fields.
        val credentials = masterCredentialsProvider.credentialsForEnvironment(
            params.environment
        )
        // fold sends a success on to FetchAndSaveModernAccountUseCase with location id 0 and the
        // mail OAuth analytics value, and rewraps a failure with its original exception.
        return getMasterTokenByMailishSocialTaskIdRequest.execute(
            GetMasterTokenByMailishSocialTaskIdRequest.Params(
                environment = environmentDataMapper.map(params.environment),
                socialTaskId = params.socialTaskId,
                decryptedId = credentials.encryptedId,
                decryptedSecret = credentials.encryptedSecret,
            )
        ).fold(
            onSuccess = { masterToken ->
                fetchAndSaveModernAccountUseCase.execute(
                    FetchMasterAccountUseCase.Params(
                        environment = params.environment,
                        locationId = 0L,
                        masterToken = masterToken,
                        socialCode = params.socialCode,
                        analyticsFromValue = AnalyticsFromValue.mailOAuth()
                    )
                )
            },
            onFailure = {
                Result.failure(it)
            }
        )
    }

    /**
     * socialCode may be null; it is passed on to the account fetch as is.
     */
    data class Params(
        val environment: Environment,
        val socialTaskId: String,
        val socialCode: PassportSocialProviderCode?,
    )
}
