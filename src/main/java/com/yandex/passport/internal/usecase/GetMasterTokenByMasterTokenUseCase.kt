/*
 * Exchanges an existing master token for a new one through a network request, on the IO
 * dispatcher. run takes the application credentials from the params and builds the request. It
 * then turns the returned token into a ClientToken and that into a MasterToken. The class is open,
 * so run can be overridden.
 */
package com.yandex.passport.internal.usecase

import androidx.compose.runtime.internal.StabilityInferred
import com.yandex.passport.common.account.MasterToken
import com.yandex.passport.common.core.Environment
import com.yandex.passport.common.coroutine.CoroutineDispatchers
import com.yandex.passport.common.domain.ResultAwareUseCase
import com.yandex.passport.data.network.GetClientOrMasterTokenByMasterTokenRequest
import com.yandex.passport.internal.MasterCredentials
import com.yandex.passport.internal.analytics.AnalyticsFromValue
import com.yandex.passport.internal.credentials.Credentials
import com.yandex.passport.internal.entities.ClientToken
import com.yandex.passport.internal.network.mappers.EnvironmentDataMapper
import com.yandex.passport.internal.properties.Properties

@StabilityInferred(parameters = 0)
internal open class GetMasterTokenByMasterTokenUseCase(
    coroutineDispatchers: CoroutineDispatchers,
    private val properties: Properties,
    private val getMasterTokenByMasterTokenRequest: GetClientOrMasterTokenByMasterTokenRequest,
    private val environmentDataMapper: EnvironmentDataMapper,
) : ResultAwareUseCase<GetMasterTokenByMasterTokenUseCase.Params, MasterToken>(coroutineDispatchers.io) {

    override suspend fun run(params: Params): Result<MasterToken> {
        // The params' credentials must be a Credentials instance to supply the encrypted id and
        // secret; any other MasterCredentials type makes this cast throw before any request is
        // made.
        val credentials = params.masterCredentials as Credentials
        // A failed request skips both steps below and is returned unchanged; an exception thrown
        // inside mapCatching becomes a failure, while one thrown inside map would propagate out of
        // run.
        val newToken = getMasterTokenByMasterTokenRequest.execute(
            GetClientOrMasterTokenByMasterTokenRequest.Params(
                environmentUrl = environmentDataMapper.map(params.environment),
                masterToken = params.masterToken,
                uid = null,
                applicationId = credentials.encryptedId,
                applicationSecret = credentials.encryptedSecret,
                language = properties.locale.language,
            )
        ).mapCatching {
            ClientToken(
                value = it.token,
                decryptedClientId = credentials.encryptedSecret
            )
        }.map {
            it.toMasterToken()
        }

        return newToken

    }

    /**
     * Only the token value is kept; the client id set on the ClientToken does not reach the
     * MasterToken.
     */
    private fun ClientToken.toMasterToken(): MasterToken {
        return MasterToken.create(value)
    }

    @StabilityInferred(parameters = 0)
    data class Params(
        val masterToken: MasterToken,
        val masterCredentials: MasterCredentials,
        val environment: Environment,
        val locationId: Long,
        val analyticsFromValue: AnalyticsFromValue,
    )

}
