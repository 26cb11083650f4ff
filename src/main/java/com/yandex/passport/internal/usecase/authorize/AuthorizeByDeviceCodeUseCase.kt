/*
 * Exchanges a device code for a master token as the token step of
 * BaseAuthorizeByMasterTokenUseCase, which gets the dispatchers, location check and account
 * fetch-and-save use cases from this constructor. getMasterToken looks up the client credentials
 * for the environment given in Params and builds a GetMasterTokenByDeviceCodeRequest from them and
 * the device code. It returns that request's Result. Unlike the code flow, the caller picks the
 * environment directly and the analytics label is fixed.
 */
package com.yandex.passport.internal.usecase.authorize

import com.yandex.passport.api.PassportSocialProviderCode
import com.yandex.passport.common.account.MasterToken
import com.yandex.passport.common.core.Environment
import com.yandex.passport.common.coroutine.CoroutineDispatchers
import com.yandex.passport.data.network.token.GetMasterTokenByDeviceCodeRequest
import com.yandex.passport.internal.analytics.AnalyticsFromValue
import com.yandex.passport.internal.credentials.MasterCredentialsProvider
import com.yandex.passport.internal.network.mappers.EnvironmentDataMapper
import com.yandex.passport.internal.usecase.CheckLocationIdUseCase
import com.yandex.passport.internal.usecase.FetchAndSaveModernAccountUseCase

/**
 * Обменивает код подтверждения на мастер токен и создаёт учетную запись.
 */
internal class AuthorizeByDeviceCodeUseCase(
    coroutineDispatchers: CoroutineDispatchers,
    checkLocationIdUseCase: CheckLocationIdUseCase,
    fetchMasterAccountUseCase: FetchAndSaveModernAccountUseCase,
    private val getMasterTokenByDeviceCodeRequest: GetMasterTokenByDeviceCodeRequest,
    private val environmentDataMapper: EnvironmentDataMapper,
    private val masterCredentialsProvider: MasterCredentialsProvider,
) : BaseAuthorizeByMasterTokenUseCase<AuthorizeByDeviceCodeUseCase.Params>(
    coroutineDispatchers,
    checkLocationIdUseCase,
    fetchMasterAccountUseCase
) {
    override suspend fun getMasterToken(params: Params): Result<MasterToken> {
        // Credentials always come from the provider for the caller's environment; there is no
        // per-call override here.
        val masterCredentials = masterCredentialsProvider.credentialsForEnvironment(params.environment)
        // The same params.environment feeds both the credential lookup and the mapped request
        // environment, so the two always match.
        val masterTokenByCodeRequestParams = GetMasterTokenByDeviceCodeRequest.Params(
            environment = environmentDataMapper.map(params.environment),
            deviceCode = params.deviceCode,
            decryptedSecret = masterCredentials.encryptedSecret,
            decryptedId = masterCredentials.encryptedId,
        )
        return getMasterTokenByDeviceCodeRequest(masterTokenByCodeRequestParams)
    }

    /**
     * Параметры вызова
     *
     * @param deviceCode код сессии авторизации.
     * */

    data class Params(
        internal val deviceCode: String,
        override val environment: Environment,
        internal val socialCode: PassportSocialProviderCode? = null,
    ) : AuthParams {
        val timeout: Long = 0

        /**
         * Every device-code login reports the same analytics source, because Params has no
         * constructor parameter for it.
         */
        override val analyticsFromValue: AnalyticsFromValue = AnalyticsFromValue.forDeviceCode()
    }
}
