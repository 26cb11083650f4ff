/*
 * Registers a phonish account on the backend for a track and returns the new tokens with the
 * user's info. RequestFactory builds a POST to the register path carrying the track id plus the
 * common query parameters, and BaseBackendRequest sends it through the retrying OkHttp use case.
 * ResponseTransformer reads the reply body once, decodes it into a BackendResult of Result or
 * DefaultErrorResponse, and maps the decoded Result into RegisterPhonishResult. The same body text
 * is parsed a second time into UserInfo, using the ETag header and the clock's current time.
 */
package com.yandex.passport.internal.network.backend.requests

import com.yandex.passport.common.Clock
import com.yandex.passport.common.coroutine.CoroutineDispatchers
import com.yandex.passport.common.network.BackendResult
import com.yandex.passport.common.network.Requests
import com.yandex.passport.common.network.ResponseError
import com.yandex.passport.common.network.RetryingOkHttpUseCase
import com.yandex.passport.common.network.extractResponseBodyString
import com.yandex.passport.common.network.map
import com.yandex.passport.internal.Environment
import com.yandex.passport.internal.entities.UserInfo
import com.yandex.passport.internal.network.CommonBackendQuery
import com.yandex.passport.internal.network.RequestCreator
import com.yandex.passport.internal.network.backend.BackendRequestFactory
import com.yandex.passport.internal.network.backend.BackendResponseTransformer
import com.yandex.passport.internal.network.backend.BaseBackendRequest
import com.yandex.passport.internal.network.backend.jsonFormat
import com.yandex.passport.internal.report.reporters.BackendReporter
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.decodeFromString
import okhttp3.Request
import okhttp3.Response

/**
 * Аутентификация по номеру телефона.
 */
internal class RegisterPhonishRequest(
    coroutineDispatchers: CoroutineDispatchers,
    okHttpRequestUseCase: RetryingOkHttpUseCase,
    backendReporter: BackendReporter,
    responseTransformer: ResponseTransformer,
    override val requestFactory: RequestFactory
) : BaseBackendRequest<RegisterPhonishRequest.Params, RegisterPhonishRequest.RegisterPhonishResult>(
    coroutineDispatchers, backendReporter, okHttpRequestUseCase, responseTransformer
) {

    /**
     * Builds the HTTP request from Params; it holds no state of its own.
     */
    class RequestFactory(
        private val requestCreator: RequestCreator,
        private val commonBackendQuery: CommonBackendQuery
    ) : BackendRequestFactory<Params> {
        override suspend fun createRequest(params: Params): Request {
            // Only the base URL is taken from the requester made for the chosen environment; the
            // path is set on the builder below.
            val baseUrl = requestCreator.createRequester(params.environment, 0L).baseUrl
            val requestBuilder = Requests.post(baseUrl).apply {
                setPath("/1/bundle/mobile/register/phonish/")
                addParam("track_id", params.trackId)
            }
            // Common query parameters are appended after the path and track_id, so they go into
            // the same builder before build().
            commonBackendQuery.appendTo(requestBuilder)
            return requestBuilder.build()
        }
    }

    /**
     * The clock supplies the timestamp passed to UserInfo.parse.
     */
    class ResponseTransformer(private val clock: Clock) :
        BackendResponseTransformer<RegisterPhonishResult, ResponseError.DefaultErrorResponse> {

        override fun transformResponse(
            response: Response
        ): BackendResult<RegisterPhonishResult, ResponseError.DefaultErrorResponse> {
            // The body is read into a string once because it is used twice: decoded as Result and
            // reparsed by UserInfo.parse.
            val responseBody = extractResponseBodyString(response)
            return jsonFormat
                .decodeFromString<BackendResult<Result, ResponseError.DefaultErrorResponse>>(responseBody)
                .map { result ->
                    RegisterPhonishResult(
                        status = result.status,
                        masterToken = result.masterToken,
                        clientToken = result.clientToken,
                        userInfo = UserInfo.parse(responseBody, response.header("ETag"), clock.currentTimeMillis()),
                    )
                }
        }
    }

    /**
     * status and x_token have no defaults, so a successful body lacking either fails to decode; a
     * missing access_token becomes null.
     */
    @Serializable
    data class Result(
        val status: String,

        @SerialName("x_token")
        val masterToken: String,

        @SerialName("access_token")
        val clientToken: String? = null

    )

    data class Params(
        val environment: Environment,
        val trackId: String
    )

    /**
     * Joins the token fields from Result with the UserInfo parsed from the same response.
     */
    data class RegisterPhonishResult(
        public val status: String,
        public val masterToken: String,
        public val clientToken: String?,
        public val userInfo: UserInfo
    )
}
