/*
 * Registers an account tied only to a phone number by sending a form POST that carries a track id
 * and turning the JSON reply into a status, tokens and user info. RequestFactory builds the okhttp
 * Request from Params, adding the common backend fields last. ResponseTransformer reads the body
 * once and decodes it into a BackendResult with a Result on success or a DefaultErrorResponse on
 * error. On success it also parses user info from that same body. Both helpers are handed to
 * BaseBackendRequest together with the dispatchers and the retrying HTTP use case.
 */
package com.yandex.passport.data.network

import com.yandex.passport.common.Clock
import com.yandex.passport.common.coroutine.CoroutineDispatchers
import com.yandex.passport.common.network.BackendResult
import com.yandex.passport.common.network.Requests
import com.yandex.passport.common.network.ResponseError
import com.yandex.passport.common.network.RetryingOkHttpUseCase
import com.yandex.passport.common.network.extractResponseBodyString
import com.yandex.passport.common.network.map
import com.yandex.passport.common.network.PostRequestBuilder
import com.yandex.passport.data.models.DataEnvironment
import com.yandex.passport.data.models.UserInfoData
import com.yandex.passport.data.network.core.BackendReporterWrapper
import com.yandex.passport.data.network.core.BackendRequestFactory
import com.yandex.passport.data.network.core.BackendResponseTransformer
import com.yandex.passport.data.network.core.BaseBackendRequest
import com.yandex.passport.data.network.core.CommonBackendQuery
import com.yandex.passport.data.network.core.json
import com.yandex.passport.data.network.core.RequestCreator

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

import okhttp3.Request
import okhttp3.Response

/**
 * Регистрация пользователя по номеру телефона
 */
internal class RegisterPhonishRequest(
    coroutineDispatchers: CoroutineDispatchers,
    okHttpRequestUseCase: RetryingOkHttpUseCase,
    backendReporter: BackendReporterWrapper,
    responseTransformer: ResponseTransformer,
    private val requestFactory: RequestFactory
) : BaseBackendRequest<RegisterPhonishRequest.Params, RegisterPhonishRequest.RegisterPhonishResult>(
    coroutineDispatchers = coroutineDispatchers,
    backendReporter = backendReporter,
    okHttpRequestUseCase = okHttpRequestUseCase,
    responseTransformer = responseTransformer
) {
    /**
     * Gives the base request the factory injected through the constructor.
     */
    override fun requestFactory(): RequestFactory = requestFactory

    /**
     * Input for one call: the environment picks the backend, and trackId is sent as the only
     * request-specific form field.
     */
    data class Params(
        val environment: DataEnvironment,
        val trackId: String
    )

    /**
     * Success value returned to callers. clientToken stays null when the reply has no
     * access_token.
     */
    data class RegisterPhonishResult(
        val status: String,
        val masterToken: String,
        val clientToken: String?,
        val userInfo: UserInfoData
    )

    class RequestFactory(
        private val requestCreator: RequestCreator,
        private val commonBackendQuery: CommonBackendQuery
    ) : BackendRequestFactory<Params> {

        override suspend fun createRequest(params: Params): Request {
            // The location argument is fixed at 0L here, whereas the revoke request takes it from
            // its params.
            val backendEnvironment = requestCreator.createRequester(params.environment, 0L)
            return with(Requests) {
                val builder = PostRequestBuilder(backendEnvironment.baseUrl)
                with(builder) {
                    addPathSegment("/1/bundle/mobile/register/phonish/")
                    addFormField("track_id", params.trackId)
                    // common
                    commonBackendQuery.addCommonParams(this)
                }
                builder.build()
            }
        }

    }

    class ResponseTransformer(
        private val clock: Clock
    ) : BackendResponseTransformer<RegisterPhonishResult, ResponseError.DefaultErrorResponse> {

        override fun transform(response: Response): BackendResult<RegisterPhonishResult, ResponseError.DefaultErrorResponse> {
            val bodyString = response.extractResponseBodyString()
            return with(json) {
                serializersModule
                // The success side decodes into the wire-level Result, and the error side decodes
                // into DefaultErrorResponse.
                val deserializer = BackendResult.serializer(
                    Result.serializer(),
                    ResponseError.DefaultErrorResponse.serializer()
                )
                // map converts only the decoded Result into RegisterPhonishResult, and the error
                // type stays DefaultErrorResponse.
                json.decodeFromString(deserializer, bodyString).map {
                    it.mapToRegisterPhonishResult(bodyString, response)
                }
            }
        }

        /**
         * User info is parsed from the full body string rather than from Result, so the same JSON
         * must hold both the token fields and the user fields. The ETag header is null when it is
         * absent, and clock.commonTime is passed on for the parse.
         */
        private fun Result.mapToRegisterPhonishResult(bodyString: String, response: Response): RegisterPhonishResult {
            return RegisterPhonishResult(
                status = status,
                masterToken = masterToken,
                clientToken = clientToken,
                userInfo = UserInfoData.parse(bodyString, response.header("ETag"), clock.commonTime)
            )
        }

    }

    /**
     * Wire shape of a successful reply: x_token maps to masterToken and access_token maps to
     * clientToken. A reply without status or x_token fails to decode, while a missing access_token
     * becomes null.
     */
    @Serializable
    data class Result(
        val status: String,
        @SerialName("x_token")
        val masterToken: String,
        @SerialName("access_token")
        val clientToken: String? = null,
    )



}
