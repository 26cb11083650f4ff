/*
 * Exchanges a session cookie string for a master token through one backend POST request.
 * RequestFactory builds the form request from Params, ResponseTransformer decodes the response
 * body into either a Result or an error list, and ResultTransformer turns that into a MasterToken
 * or throws. The class wires these pieces, the dispatchers, reporter, retrying OkHttp use case and
 * tombstone manager into GetMasterTokenBackendRequest under the name
 * "GetMasterTokenByCookieRequest".
 */
package com.yandex.passport.data.network.token

import com.yandex.passport.common.account.MasterToken
import com.yandex.passport.common.coroutine.CoroutineDispatchers
import com.yandex.passport.common.network.BackendError
import com.yandex.passport.common.network.BackendResult
import com.yandex.passport.common.network.BackendResultPolymorphicByStatusSerializer
import com.yandex.passport.common.network.PostRequestBuilder
import com.yandex.passport.common.network.Requests
import com.yandex.passport.common.network.ResponseError
import com.yandex.passport.common.network.RetryingOkHttpUseCase
import com.yandex.passport.common.network.extractResponseBodyString
import com.yandex.passport.data.exceptions.TokenResponseException
import com.yandex.passport.data.models.DataEnvironment
import com.yandex.passport.data.models.TokenResult
import com.yandex.passport.data.network.core.BackendReporterWrapper
import com.yandex.passport.data.network.core.BackendRequestFactory
import com.yandex.passport.data.network.core.BackendResponseTransformer
import com.yandex.passport.data.network.core.BackendResultTransformer
import com.yandex.passport.data.network.core.CommonBackendQuery
import com.yandex.passport.data.network.core.GetMasterTokenBackendRequest
import com.yandex.passport.data.network.core.MasterTokenTombstoneManager
import com.yandex.passport.data.network.core.RequestCreator
import com.yandex.passport.data.network.core.json
import com.yandex.passport.data.network.core.throwBackendError
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import okhttp3.Request
import okhttp3.Response

/**
 * Exchanges session cookies for a master token.
 */
internal class GetMasterTokenByCookieRequest(
    coroutineDispatchers: CoroutineDispatchers,
    okHttpRequestUseCase: RetryingOkHttpUseCase,
    backendReporterWrapper: BackendReporterWrapper,
    responseTransformer: ResponseTransformer,
    resultTransformer: ResultTransformer,
    private val requestFactory: RequestFactory,
    masterTokenTombstoneManager: MasterTokenTombstoneManager,
) : GetMasterTokenBackendRequest<GetMasterTokenByCookieRequest.Params, GetMasterTokenByCookieRequest.Result,
        ResponseError.MultipleErrorResponse>(
    coroutineDispatchers,
    backendReporterWrapper,
    okHttpRequestUseCase,
    responseTransformer,
    resultTransformer,
    masterTokenTombstoneManager,
    "GetMasterTokenByCookieRequest"
) {
    /**
     * Hands the constructor's factory to the base class, which uses it to build the outgoing
     * request from Params.
     */
    override fun requestFactory(): RequestFactory {
        return requestFactory
    }

    /**
     * The cookies string is sent verbatim as one header value, and environment together with
     * locationId picks the backend host.
     */
    internal data class Params(
        val environment: DataEnvironment,
        val cookieHost: String,
        val cookies: String,
        val trackId: String?,
        val locationId: Long,
        val clientId: String,
        val clientSecret: String,
    )

    internal class RequestFactory(
        private val requestCreator: RequestCreator,
        private val commonBackendQuery: CommonBackendQuery,
    ) : BackendRequestFactory<Params> {
        override suspend fun createRequest(params: Params): Request {
            // The requester is chosen per environment and locationId, and its baseUrl becomes the
            // host of the POST.
            val requester = requestCreator.createRequester(params.environment, params.locationId)
            return Requests.createPostRequest(requester.baseUrl) {
                addPathSegment("/1/bundle/oauth/token_by_sessionid")
                // Cookie host and cookies travel as headers, while client credentials and the
                // track go in the form body.
                addHeader("Ya-Client-Host", params.cookieHost)
                addHeader("Ya-Client-Cookie", params.cookies)
                addFormField("client_id", params.clientId)
                addFormField("client_secret", params.clientSecret)
                // When trackId is null the track_id field is left out entirely rather than sent
                // empty.
                params.trackId?.let { addFormField("track_id", it) }
                // Common parameters are added after the request-specific fields, inside the same
                // builder.
                commonBackendQuery.addCommonParams(this)
            }
        }
    }

    internal class ResponseTransformer :
        BackendResponseTransformer<Result, ResponseError.MultipleErrorResponse> {
        override fun transform(response: Response): BackendResult<Result, ResponseError.MultipleErrorResponse> {
            // The body is read as a string and decoded with one serializer that yields either
            // BackendResult.Ok holding Result or BackendResult.Error holding
            // MultipleErrorResponse.
            val body = response.extractResponseBodyString()
            return json.decodeFromString(
                BackendResultPolymorphicByStatusSerializer(
                    Result.serializer(),
                    ResponseError.MultipleErrorResponse.serializer()
                ),
                body
            )
        }
    }

    internal class ResultTransformer :
        BackendResultTransformer<Params, Result, ResponseError.MultipleErrorResponse, MasterToken> {
        override fun transform(
            params: Params,
            result: BackendResult<Result, ResponseError.MultipleErrorResponse>
        ): MasterToken =
            when (result) {
                is BackendResult.Ok -> MasterToken.create(result.response.accessToken)
                is BackendResult.Error -> {
                    // If no listed error is INVALID_GRANT or SESSIONID_INVALID, the single error
                    // field is thrown through throwBackendError, or the first listed error when
                    // that field is null; with a null error and an empty list, first() throws
                    // NoSuchElementException instead.
                    val errorResponse = result.errorResponse
                    val errors: List<BackendError> = errorResponse.errors
                    // Every listed error is checked, so for errors [X, SESSIONID_INVALID] the
                    // second entry still causes a TokenResponseException even though X comes
                    // first.
                    for (backendError in errors) {
                        if (backendError == BackendError.INVALID_GRANT ||
                            backendError == BackendError.SESSIONID_INVALID
                        ) {
                            // The exception carries the whole error list as text and the
                            // description, or an empty string when the description is null.
                            throw TokenResponseException(
                                errorResponse.errors.toString(),
                                errorResponse.description ?: "",
                            )
                        }
                    }
                    (errorResponse.error ?: errorResponse.errors.first()).throwBackendError()
                }
            }
    }

    /**
     * Decoded from a successful response; access_token maps to accessToken, and status is kept but
     * not read here.
     */
    @Serializable
    internal data class Result(
        val status: String,
        @SerialName("access_token")
        val accessToken: String,
    ) : TokenResult {
        /**
         * Exposes the access token as the TokenResult token.
         */
        override val token: String
            get() = accessToken
    }
}
