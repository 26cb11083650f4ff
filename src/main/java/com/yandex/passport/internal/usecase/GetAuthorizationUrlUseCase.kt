/*
 * Finds the account by uid, exchanges its master token for a track through
 * AuthorizeByXTokenRequest, and builds the session url from the track's host (or the environment's
 * frontend passport url) plus the track id and return paths. The start, the error and the success
 * of the token exchange are each reported with the caller's reportParams. A missing account or an
 * invalid master token is thrown. A failed track request is reported and then returned as a failed
 * Result.
 */
package com.yandex.passport.internal.usecase

import com.yandex.passport.api.exception.PassportAccountNotAuthorizedException
import com.yandex.passport.api.exception.PassportAccountNotFoundException
import com.yandex.passport.common.core.Uid
import com.yandex.passport.common.coroutine.CoroutineDispatchers
import com.yandex.passport.common.domain.ResultAwareUseCase
import com.yandex.passport.common.ui.lang.UiLanguage
import com.yandex.passport.common.url.CommonUrl
import com.yandex.passport.data.network.AuthorizeByXTokenRequest
import com.yandex.passport.internal.core.accounts.AccountsRetriever
import com.yandex.passport.internal.network.BaseUrlDispatcher
import com.yandex.passport.internal.network.mappers.EnvironmentDataMapper
import com.yandex.passport.internal.report.reporters.AuthorizationReporter

/**
 * A link that opens a web session of the account: the backend gives a track for its master token,
 * and the passport host's session page signs the browser in by that track and goes on to
 * [Params.successUrl] ([Params.failureUrl] when it fails).
 */
internal class GetAuthorizationUrlUseCase(
    coroutineDispatchers: CoroutineDispatchers,
    private val accountsRetriever: AccountsRetriever,
    private val baseUrlDispatcher: BaseUrlDispatcher,
    private val authorizeByXTokenRequest: AuthorizeByXTokenRequest,
    private val authorizationReporter: AuthorizationReporter,
    private val environmentDataMapper: EnvironmentDataMapper,
) : ResultAwareUseCase<GetAuthorizationUrlUseCase.Params, CommonUrl>(coroutineDispatchers.io) {

    data class Params(
        val uid: Uid,
        val language: UiLanguage?,
        val successUrl: CommonUrl,
        val failureUrl: String?,
        val reportParams: Map<String, String?>,
    )

    override suspend fun run(params: Params): Result<CommonUrl> {
        val account = accountsRetriever.retrieve().findByUid(params.uid) ?: throw PassportAccountNotFoundException(params.uid)
        /**
         * An invalid master token is rejected before any request is made.
         */
        if (account.masterToken.isInvalid) {
            throw PassportAccountNotAuthorizedException()
        }
        val environment = account.uid.environment
        /**
         * An account without a location id uses location 0 for the request and the reports, but
         * the host fallback below receives the raw nullable value.
         */
        val locationId = account.locationId ?: 0L
        authorizationReporter.reportMasterTokenStarted(account.uid, locationId, params.reportParams)
        val track = authorizeByXTokenRequest.execute(
            AuthorizeByXTokenRequest.Params(
                environment = environmentDataMapper.map(environment),
                locationId = locationId,
                masterToken = account.masterToken,
                returnUrl = params.successUrl,
                yandexUidCookieValue = null,
            )
        ).getOrElse {
            // When the exception has no message, toString() on null reports the text "null".
            authorizationReporter.reportMasterTokenError(it.message.toString(), account.uid, locationId, params.reportParams)
            return Result.failure(it)
        }
        authorizationReporter.reportMasterTokenSuccess(account.uid, track.trackId, locationId, params.reportParams)

        /**
         * A host named by the track wins. Otherwise the frontend passport url for the environment
         * and the account's location is used.
         */
        val host = track.host?.let { CommonUrl(it) } ?: baseUrlDispatcher.frontendPassportUrl(environment, account.locationId)
        /**
         * Example: host <passport url>, track abc, successUrl s, no failure url and no language
         * give <passport url>/auth/session/?track_id=abc&retpath=s, with s encoded.
         * appendEncodedPath keeps SESSION_PATH's slash as is, and fretpath and lang are added only
         * when they are non-null.
         */
        val url = host.toUri().buildUpon()
            .appendEncodedPath(SESSION_PATH)
            .appendQueryParameter(PARAM_TRACK_ID, track.trackId)
            .appendQueryParameter(PARAM_RETPATH, params.successUrl.urlString)
            .apply { params.failureUrl?.let { appendQueryParameter(PARAM_FAILURE_RETPATH, it) } }
            .apply { params.language?.let { appendQueryParameter(PARAM_LANGUAGE, it.asString()) } }
            .build()
        return Result.success(CommonUrl.from(url))
    }

    private companion object {
        const val SESSION_PATH = "auth/session/"
        const val PARAM_TRACK_ID = "track_id"
        const val PARAM_RETPATH = "retpath"
        const val PARAM_FAILURE_RETPATH = "fretpath"
        const val PARAM_LANGUAGE = "lang"
    }
}
