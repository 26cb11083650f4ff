/*
 * Exchanges a confirmation code for a master token as the token step of
 * BaseAuthorizeByMasterTokenUseCase, which gets the dispatchers, location check and account
 * fetch-and-save use cases from this constructor. getMasterToken first picks the OAuth client
 * credentials. It then sends them with the code, the code's environment and the optional verifier
 * through GetMasterTokenByCodeRequest and returns that call's Result. Params carries the input and
 * exposes the environment and analytics label that AuthParams requires.
 */
package com.yandex.passport.internal.usecase.authorize

import com.yandex.passport.api.PassportSocialProviderCode
import com.yandex.passport.common.account.MasterToken
import com.yandex.passport.common.core.Environment
import com.yandex.passport.common.coroutine.CoroutineDispatchers
import com.yandex.passport.data.network.token.GetMasterTokenByCodeRequest
import com.yandex.passport.internal.MasterCredentials
import com.yandex.passport.internal.account.implToEnvironment
import com.yandex.passport.internal.analytics.AnalyticsFromValue
import com.yandex.passport.internal.credentials.CredentialProvider
import com.yandex.passport.internal.credentials.MasterCredentialsProvider
import com.yandex.passport.internal.entities.Code
import com.yandex.passport.internal.network.mappers.EnvironmentDataMapper
import com.yandex.passport.internal.usecase.CheckLocationIdUseCase
import com.yandex.passport.internal.usecase.FetchAndSaveModernAccountUseCase

/**
 * Обменивает код подтверждения на мастер токен и создаёт учетную запись.
 */
internal class AuthorizeByCodeUseCase(
    coroutineDispatchers: CoroutineDispatchers,
    checkLocationIdUseCase: CheckLocationIdUseCase,
    fetchMasterAccountUseCase: FetchAndSaveModernAccountUseCase,
    private val getMasterTokenByCodeRequest: GetMasterTokenByCodeRequest,
    private val masterCredentialsProvider: MasterCredentialsProvider,
    private val environmentDataMapper: EnvironmentDataMapper
) : BaseAuthorizeByMasterTokenUseCase<AuthorizeByCodeUseCase.Params>(
    coroutineDispatchers,
    checkLocationIdUseCase,
    fetchMasterAccountUseCase
) {
    override suspend fun getMasterToken(params: Params): Result<MasterToken> {
        // Only a CredentialProvider.Provided carries its own client credentials; every other
        // provider, including the default FromProperties, falls back to the credentials configured
        // for the code's environment.
        val masterCredentials = when (params.credentialsProvider) {
            is CredentialProvider.Provided -> {
                MasterCredentials.FACTORY.fromPassportCredentials(
                    passportCredentials = params.credentialsProvider.clientCredentials
                )
            }
            else -> masterCredentialsProvider.credentialsForPassportEnvironment(params.code.environment)
        }
        // The request environment and Params.environment both come from code.environment, so the
        // token is requested from the environment the code belongs to; codeVerifier stays null
        // unless the caller sets it.
        val masterTokenByCodeRequestParams = GetMasterTokenByCodeRequest.Params(
            environment = environmentDataMapper.map(params.code.environment.implToEnvironment()),
            encryptedSecret = masterCredentials.encryptedSecret,
            encryptedId = masterCredentials.encryptedId,
            code = params.code.value,
            codeVerifier = params.codeVerifier,
        )
        // The request's Result is returned as is, with no mapping or retry in this method.
        return getMasterTokenByCodeRequest(masterTokenByCodeRequestParams)
    }

    /**
     * Параметры вызова
     *
     * @param code код подтверждения, полученный от партнера.
     * @param codeVerifier код верификации, когда используется в паре с кодеом подтверждения.
     * @param credentialsProvider провайдер секретов OAuth клиента.
     * @param analyticsFromValue название экрана или лейбл, для аналитики
     * */

    data class Params(
        internal val code: Code,
        internal val codeVerifier: String? = null,
        internal val credentialsProvider: CredentialProvider = CredentialProvider.FromProperties,
        override val analyticsFromValue: AnalyticsFromValue,
        internal val socialCode: PassportSocialProviderCode? = null,
    ) : AuthParams {
        /**
         * This is declared in the class body, so timeout is always 0 and takes no part in the
         * generated equals, hashCode, toString or copy.
         */
        val timeout: Long = 0

        override val environment: Environment = code.environment.implToEnvironment()
    }
}
