package com.yandex.passport.internal.usecase.authorize

import com.yandex.passport.common.core.Environment
import com.yandex.passport.common.coroutine.CoroutineDispatchers
import com.yandex.passport.common.domain.ResultAwareUseCase
import com.yandex.passport.data.network.token.GetMasterTokenByTrackIdRequest
import com.yandex.passport.internal.ModernAccount
import com.yandex.passport.internal.analytics.AnalyticsFromValue
import com.yandex.passport.internal.credentials.MasterCredentialsProvider
import com.yandex.passport.internal.entities.TrackId
import com.yandex.passport.internal.network.mappers.EnvironmentDataMapper
import com.yandex.passport.internal.usecase.FetchAndSaveModernAccountUseCase
import com.yandex.passport.internal.usecase.FetchMasterAccountUseCase

/**
 * Signs in the account of a track the backend has authorized (by a QR code, a magic link or
 * another device): the track gives the master token, and the account it opens is fetched and put
 * on the device.
 */
internal class AuthorizeByTrackIdUseCase(
    coroutineDispatchers: CoroutineDispatchers,
    private val getMasterTokenByTrackIdRequest: GetMasterTokenByTrackIdRequest,
    private val fetchAndSaveModernAccountUseCase: FetchAndSaveModernAccountUseCase,
    private val masterCredentialsProvider: MasterCredentialsProvider,
    private val environmentDataMapper: EnvironmentDataMapper,
) : ResultAwareUseCase<AuthorizeByTrackIdUseCase.Params, ModernAccount>(coroutineDispatchers.io) {

    override suspend fun run(params: Params): Result<ModernAccount> {
        val credentials = masterCredentialsProvider.credentialsForEnvironment(params.environment)
        val masterToken = getMasterTokenByTrackIdRequest.execute(
            GetMasterTokenByTrackIdRequest.Params(
                environment = environmentDataMapper.map(params.environment),
                trackId = params.trackId,
                decryptedId = credentials.encryptedId,
                decryptedSecret = credentials.encryptedSecret,
            )
        ).getOrElse { return Result.failure(it) }
        // The track does not say where the account lives, so no location id is sent.
        return fetchAndSaveModernAccountUseCase.execute(
            FetchMasterAccountUseCase.Params(params.environment, 0L, masterToken, null, LOGIN_BY_TRACK_ID)
        )
    }

    data class Params(
        val trackId: String,
        val environment: Environment,
    ) {
        constructor(trackId: TrackId) : this(trackId.value, trackId.uid.environment)
    }

    private companion object {
        val LOGIN_BY_TRACK_ID = AnalyticsFromValue("login_by_track_id", "false", false)
    }
}
