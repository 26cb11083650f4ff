/*
 * Exchanges a session cookie for a master token through a backend form POST. RequestFactory builds
 * the request from Params. ResponseTransformer decodes the response body into either a Result or a
 * multiple-error response. ResultTransformer turns that outcome into a MasterToken or throws. The
 * outer class only hands these parts, along with the retrying HTTP use case and reporter, to
 * AbstractBackendRequest.
 */
package com.yandex.passport.internal.network.backend.requests.token

import com.yandex.passport.common.account.MasterToken
import com.yandex.passport.common.coroutine.CoroutineDispatchers
import com.yandex.passport.common.network.BackendError
import com.yandex.passport.common.network.BackendResult
import com.yandex.passport.common.network.BackendResultPolymorphicByStatusSerializer
import com.yandex.passport.common.network.Requests
import com.yandex.passport.common.network.ResponseError
import com.yandex.passport.common.network.RetryingOkHttpUseCase
import com.yandex.passport.common.network.extractResponseBodyString
import com.yandex.passport.internal.Environment
import com.yandex.passport.internal.analytics.AnalyticsTrackerEvent
import com.yandex.passport.internal.analytics.AnalyticsTrackerWrapper
import com.yandex.passport.internal.credentials.MasterCredentialsProvider
import com.yandex.passport.internal.entities.Cookie
import com.yandex.passport.internal.network.CommonBackendQuery
import com.yandex.passport.internal.network.RequestCreator
import com.yandex.passport.internal.network.backend.AbstractBackendRequest
import com.yandex.passport.internal.network.backend.BackendRequestFactory
import com.yandex.passport.internal.network.backend.BackendResponseTransformer
import com.yandex.passport.internal.network.backend.BackendResultTransformer
import com.yandex.passport.internal.network.backend.jsonFormat
import com.yandex.passport.internal.network.backend.throwException
import com.yandex.passport.internal.network.backend.transformers.TokenResult
import com.yandex.passport.internal.network.exception.TokenResponseException
import com.yandex.passport.internal.report.reporters.BackendReporter

import java.io.IOException

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

import okhttp3.Request
import okhttp3.Response

/**
 * Type arguments give the input (Params), the decoded success body (Result), the error body shape
 * (MultipleErrorResponse) and the final output (MasterToken).
 */
public open class GetMasterTokenByCookieRequest(
    coroutineDispatchers: CoroutineDispatchers,
    okHttpRequestUseCase: RetryingOkHttpUseCase,
    backendReporter: BackendReporter,
    responseTransformer: ResponseTransformer,
    resultTransformer: ResultTransformer,
    override val requestFactory: RequestFactory,
) : AbstractBackendRequest<
        GetMasterTokenByCookieRequest.Params,
        GetMasterTokenByCookieRequest.Result,
        ResponseError.MultipleErrorResponse,
        MasterToken
        >(
    coroutineDispatchers,
    backendReporter,
    okHttpRequestUseCase,
    responseTransformer,
    resultTransformer,
) {

    // locationId is used only with environment to pick the requester. trackId is optional and is
    // not sent at all when null.
    public data class Params(
        public val environment: Environment,
        public val cookie: Cookie,
        public val trackId: String?,
        public val locationId: Long,
    )

    public class RequestFactory(
        private val requestCreator: RequestCreator,
        private val commonBackendQuery: CommonBackendQuery,
        private val masterCredentialsProvider: MasterCredentialsProvider,
    ) : BackendRequestFactory<Params> {

        override suspend fun createRequest(params: Params): Request {
            // Credentials are resolved for the same environment the request targets, so client_id
            // and client_secret match that backend.
            val masterCredentials = masterCredentialsProvider.provideCredentials(params.environment)
            // Falls back to the second session id when the first one is absent
            val hostCookie = params.cookie.sessionId
                ?: params.cookie.backupSessionId
                ?: throw IllegalStateException("missed sessionid for cookies")

            // with() makes baseUrl and the Requests builder calls resolve against the requester
            // chosen by environment and location id.
            return with(requestCreator.createRequester(params.environment, params.locationId)) {
                Requests.post(baseUrl) {
                    path("/1/bundle/oauth/token_by_sessionid")
                    // The cookie host and the chosen session id go in these custom headers rather
                    // than in a Cookie header.
                    header("Ya-Client-Host", params.cookie.host)
                    header("Ya-Client-Cookie", hostCookie)
                    form("client_id", masterCredentials.clientId)
                    form("client_secret", masterCredentials.clientSecret)
                    // When trackId is null the track_id field is left out of the form, not sent
                    // empty.
                    params.trackId?.let {
                        form("track_id", it)
                    }
                    // Common query parameters are added last, on the same builder as the form
                    // fields.
                    commonBackendQuery.applyTo(this)
                }
            }
        }
    }

    @Serializable
    public data class Result(
        @SerialName("status")
        public val status: String,
        @SerialName("access_token")
        public val accessToken: String,
    ) : TokenResult {
        /**
         * Exposes accessToken through TokenResult. status is decoded but not otherwise read in
         * this class.
         */
        override val token: String
            get() = accessToken
    }

    public class ResponseTransformer : BackendResponseTransformer<Result, ResponseError.MultipleErrorResponse> {
        @Throws(IOException::class)
        override fun transform(response: Response): BackendResult<Result, ResponseError.MultipleErrorResponse> {
            // Reading the body may throw IOException, which transform declares.
            val body = extractResponseBodyString(response)
            // The serializer is given both the success and error serializers and decides which one
            // the body decodes into.
            return jsonFormat.decodeFromString(
                BackendResultPolymorphicByStatusSerializer(
                    Result.serializer(),
                    ResponseError.MultipleErrorResponse.serializer(),
                ),
                body,
            )
        }
    }

    public class ResultTransformer(
        private val appAnalyticsTracker: AnalyticsTrackerWrapper,
    ) :
        BackendResultTransformer<Params, Result, ResponseError.MultipleErrorResponse, MasterToken> {
        @Throws(TokenResponseException::class)
        override fun transform(
            params: Params,
            result: BackendResult<Result, ResponseError.MultipleErrorResponse>,
        ): MasterToken {
            // The diagnostic event is tracked on every call, before the outcome is checked, so
            // failures are counted too.
            appAnalyticsTracker.trackEvent(AnalyticsTrackerEvent.Diagnostic.GET_MASTER_TOKEN_BY_COOKIE, emptyMap())

            return when (result) {
                is BackendResult.Ok -> MasterToken.from(result.value.accessToken)
                is BackendResult.Error -> {
                    val error = result.error
                    // Either of these two errors anywhere in the list takes priority over other
                    // errors. For example, errors [X, SESSIONID_INVALID] throw
                    // TokenResponseException even though X comes first.
                    if (error.errors.any { it == BackendError.INVALID_GRANT || it == BackendError.SESSIONID_INVALID }) {
                        throw TokenResponseException(error.errors.toString(), error.description)
                    }
                    // If there is no priority error, the single error field, when present, is
                    // thrown before the list is consulted.
                    error.error?.let {
                        it.throwException()
                    }
                    // The first list entry whose throwException actually throws ends the method.
                    // Any entry that returns normally is skipped.
                    for (backendError in error.errors) {
                        backendError.throwException()
                    }
                    // Reached when error is null and no list entry threw, for example when the
                    // error list is empty.
                    throw IllegalStateException("Internal error: Can't throw exception for error list ${error.errors}")
                }
            }
        }
    }
}
