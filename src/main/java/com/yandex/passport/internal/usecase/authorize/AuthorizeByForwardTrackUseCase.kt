/*
 * Exchanges a forward track id for a master token and records the outcome of the exchange with the
 * token action reporter. The class supplies getMasterToken to BaseAuthorizeByMasterTokenUseCase
 * and hands that base class the dispatchers, the location-id check and the account fetch-and-save
 * use case. Params derives the environment from the track's uid, and the credential lookup uses
 * that environment.
 */
package com.yandex.passport.internal.usecase.authorize

import com.yandex.passport.api.PassportSocialProviderCode
import com.yandex.passport.common.account.MasterToken
import com.yandex.passport.common.core.Environment
import com.yandex.passport.common.coroutine.CoroutineDispatchers
import com.yandex.passport.data.network.token.GetMasterTokenForwardByTrackRequest
import com.yandex.passport.internal.account.implToEnvironment
import com.yandex.passport.internal.analytics.AnalyticsFromValue
import com.yandex.passport.internal.credentials.MasterCredentialsProvider
import com.yandex.passport.internal.entities.TrackId
import com.yandex.passport.internal.network.mappers.EnvironmentDataMapper
import com.yandex.passport.internal.report.reporters.TokenActionReporter
import com.yandex.passport.internal.usecase.CheckLocationIdUseCase
import com.yandex.passport.internal.usecase.FetchAndSaveModernAccountUseCase

internal class AuthorizeByForwardTrackUseCase(
    coroutineDispatchers: CoroutineDispatchers,
    checkLocationIdUseCase: CheckLocationIdUseCase,
    fetchMasterAccountUseCase: FetchAndSaveModernAccountUseCase,
    private val getMasterTokenForwardByTrackRequest: GetMasterTokenForwardByTrackRequest,
    private val reporter: TokenActionReporter,
    private val masterCredentialsProvider: MasterCredentialsProvider,
    private val environmentDataMapper: EnvironmentDataMapper,
) : BaseAuthorizeByMasterTokenUseCase<AuthorizeByForwardTrackUseCase.Params>(
    coroutineDispatchers,
    checkLocationIdUseCase,
    fetchMasterAccountUseCase
) {

    /**
     * Reports the track start before any network work, then runs the request and returns its
     * Result unchanged. Reporting is the only side effect, and it runs whether the request
     * succeeds or fails.
     */
    override suspend fun getMasterToken(params: Params): Result<MasterToken> {
        reporter.reportTrackStarted(
            trackId = params.trackId.value,
            from = ORIGIN_TRACK,
            null
        )

        // params.environment comes from trackId.uid.environment, the same source the request's
        // mapped environment below uses.
        val masterCredentials = masterCredentialsProvider.credentialsForEnvironment(params.environment)

        val result = getMasterTokenForwardByTrackRequest.execute(
            GetMasterTokenForwardByTrackRequest.Params(
                environment = environmentDataMapper.map(params.trackId.uid.environment),
                trackId = params.trackId.value,
                decryptedSecret = masterCredentials.encryptedSecret,
                decryptedId = masterCredentials.encryptedId,
            )
        )

        // On failure a null exception message becomes the text "null" through toString(), so
        // reporting never throws here. For any one result, only this block or the onSuccess block
        // runs.
        result.exceptionOrNull()?.let {
            reporter.reportTrackError(
                trackId = params.trackId.value,
                from = ORIGIN_TRACK,
                error = it.message.toString(),
                accountsUpdateCount = params.uidValue
            )
        }

        result.onSuccess {
            reporter.reportTrackReceived(
                trackId = params.trackId.value,
                from = ORIGIN_TRACK,
                accountsUpdateCount = params.uidValue

            )
        }

        return result
    }

    /**
     * The environment and the analytics source are fixed when Params is built, so a given trackId
     * always yields the same environment.
     */
    data class Params(
        val trackId: TrackId,
        private val socialCode: PassportSocialProviderCode? = null,
    ) : BaseAuthorizeByMasterTokenUseCase.AuthParams {

        override val environment: Environment = trackId.uid.environment

        override val analyticsFromValue: AnalyticsFromValue = AnalyticsFromValue.forwardTrack

        private var passportUid: Long = 0

        /**
         * This value is sent as accountsUpdateCount in both the error report and the received
         * report.
         */
        val uidValue: Long
            get() = passportUid

    }

    companion object {
        /**
         * Every report that getMasterToken sends is tagged with this value as from.
         */
        private const val ORIGIN_TRACK = "by_track_id"
    }
}
