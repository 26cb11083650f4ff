package com.yandex.passport.internal.usecase.authorize

import com.yandex.passport.common.account.MasterToken
import com.yandex.passport.common.core.Environment
import com.yandex.passport.common.coroutine.CoroutineDispatchers
import com.yandex.passport.data.network.token.GetMasterTokenByCookieRequest
import com.yandex.passport.internal.analytics.AnalyticsFromValue
import com.yandex.passport.internal.credentials.MasterCredentialsProvider
import com.yandex.passport.internal.entities.Cookie
import com.yandex.passport.internal.network.mappers.EnvironmentDataMapper
import com.yandex.passport.internal.report.reporters.TokenActionReporter
import com.yandex.passport.internal.usecase.CheckLocationIdUseCase
import com.yandex.passport.internal.usecase.FetchAndSaveModernAccountUseCase
import kotlinx.coroutines.delay

/**
 * Exchanges the session cookies of a web sign-in for a master token and saves the account it
 * belongs to.
 */
internal class AuthByCookieUseCase(
    coroutineDispatchers: CoroutineDispatchers,
    checkLocationIdUseCase: CheckLocationIdUseCase,
    fetchAndSaveModernAccountUseCase: FetchAndSaveModernAccountUseCase,
    private val getMasterTokenByCookieRequest: GetMasterTokenByCookieRequest,
    private val reporter: TokenActionReporter,
    private val masterCredentialsProvider: MasterCredentialsProvider,
    private val environmentDataMapper: EnvironmentDataMapper,
) : BaseAuthorizeByMasterTokenUseCase<AuthByCookieUseCase.Params>(
    coroutineDispatchers,
    checkLocationIdUseCase,
    fetchAndSaveModernAccountUseCase
) {

    /**
     * Waits [Params.delayMillis] first (the web page may still be setting its cookies), then
     * reports the start, the token request and its error or receipt. The result is returned
     * unchanged.
     */
    override suspend fun getMasterToken(params: Params): Result<MasterToken> {
        if (params.delayMillis > 0) {
            delay(params.delayMillis)
        }
        reporter.reportTrackStarted(params.trackId, ORIGIN_COOKIE, params.locationId)
        val result = runCatching {
            val masterCredentials = masterCredentialsProvider.credentialsForEnvironment(params.environment)
            GetMasterTokenByCookieRequest.Params(
                environment = environmentDataMapper.map(params.environment),
                cookieHost = checkNotNull(params.cookie.host) { "No host for the cookies" },
                cookies = checkNotNull(params.cookie.cookieHeader) { "No cookies" },
                trackId = params.trackId,
                locationId = params.locationId,
                clientId = masterCredentials.encryptedId,
                clientSecret = masterCredentials.encryptedSecret,
            )
        }.mapCatching { getMasterTokenByCookieRequest.execute(it).getOrThrow() }
        result.onFailure {
            reporter.reportTrackError(params.trackId, ORIGIN_COOKIE, it.message.toString(), params.locationId)
        }
        result.onSuccess {
            reporter.reportTrackReceived(params.trackId, ORIGIN_COOKIE, params.locationId)
        }
        return result
    }

    /**
     * [trackId] is the web sign-in's track when there is one; [cookieLocationId], when given, picks
     * the location's backend host; [delayMillis] is waited before the exchange.
     */
    data class Params(
        val cookie: Cookie,
        val fromValue: AnalyticsFromValue,
        val trackId: String?,
        val cookieLocationId: Long? = null,
        val delayMillis: Long = 0L,
    ) : BaseAuthorizeByMasterTokenUseCase.AuthParams {

        override val environment: Environment = Environment.from(cookie.environment)

        override val locationId: Long
            get() = cookieLocationId ?: 0L

        override val analyticsFromValue: AnalyticsFromValue
            get() = fromValue
    }

    private companion object {
        const val ORIGIN_COOKIE = "by_cookie"
    }
}
