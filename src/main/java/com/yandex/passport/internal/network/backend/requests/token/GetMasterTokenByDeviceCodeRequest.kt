/*
 * Exchanges a device code for a master token through the backend's /1/token endpoint.
 * RequestFactory builds a POST carrying the device_code grant, the environment's client
 * credentials and the common query parameters. The base request class sends that request, and
 * ResponseTransformer decodes the body into either a Result or a single error. ResultTransformer
 * then turns that outcome into a MasterToken or throws. Params carries the environment and the
 * device code into both the factory and the result transformer.
 */
package com.yandex.passport.internal.network.backend.requests.token

import com.yandex.passport.common.account.MasterToken
import com.yandex.passport.common.coroutine.CoroutineDispatchers
import com.yandex.passport.common.network.BackendError
import com.yandex.passport.common.network.BackendResult
import com.yandex.passport.common.network.BackendResultPolymorphicByErrorSerializer
import com.yandex.passport.common.network.Requests
import com.yandex.passport.common.network.ResponseError
import com.yandex.passport.common.network.RetryingOkHttpUseCase
import com.yandex.passport.common.network.extractResponseBodyString
import com.yandex.passport.internal.Environment
import com.yandex.passport.internal.credentials.MasterCredentialsProvider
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
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import okhttp3.Request
import okhttp3.Response

/**
 * Only the request factory is kept as a field; the other collaborators go straight to the base
 * class, which drives the create, send, parse and transform sequence.
 */
internal class GetMasterTokenByDeviceCodeRequest(
    coroutineDispatchers: CoroutineDispatchers,
    okHttpRequestUseCase: RetryingOkHttpUseCase,
    backendReporter: BackendReporter,
    responseTransformer: ResponseTransformer,
    resultTransformer: ResultTransformer,
    private val requestFactory: RequestFactory,
) : AbstractBackendRequest<GetMasterTokenByDeviceCodeRequest.Params, GetMasterTokenByDeviceCodeRequest.Result, ResponseError.SingleErrorResponse, MasterToken>(
    coroutineDispatchers,
    backendReporter,
    okHttpRequestUseCase,
    responseTransformer,
    resultTransformer,
) {

    override fun getRequestFactory(): RequestFactory = requestFactory

    data class Params(
        val environment: Environment,
        val deviceCode: String,
    )

    /**
     * Mirrors the JSON success body; scope defaults to an empty string when the backend omits it,
     * while the other fields must be present for decoding to succeed.
     */
    @Serializable
    data class Result(
        @SerialName("access_token") val accessToken: String,
        @SerialName("expires_in") val expiresIn: Long,
        @SerialName("refresh_token") val refreshToken: String,
        @SerialName("token_type") val tokenType: String,
        @SerialName("scope") val scope: String = "",
    ) : TokenResult {
        override val token: String
            get() = accessToken
    }

    class ResultTransformer :
        BackendResultTransformer<Params, Result, ResponseError.SingleErrorResponse, MasterToken> {
        override fun toMasterToken(
            params: Params,
            result: BackendResult<Result, ResponseError.SingleErrorResponse>,
        ): MasterToken {
            return when (result) {
                is BackendResult.Ok -> {
                    // Only the access token becomes the master token; refresh token, expiry, type
                    // and scope are dropped here.
                    MasterToken.from(result.value.accessToken)
                }

                is BackendResult.Error -> {
                    val error = result.error
                    when (error.error) {
                        // An invalid grant becomes a TokenResponseException carrying the error
                        // name and the backend's description, so callers can tell it apart from
                        // the generic exceptions that throwException raises for every other error
                        // code.
                        BackendError.INVALID_GRANT -> throw TokenResponseException(error.error.toString(), error.errorDescription)
                        else -> error.error.throwException()
                    }
                }
            }
        }
    }

    class RequestFactory(
        private val requestCreator: RequestCreator,
        private val commonBackendQuery: CommonBackendQuery,
        private val masterCredentialsProvider: MasterCredentialsProvider,
    ) : BackendRequestFactory<Params> {
        override suspend fun createRequest(params: Params): Request {
            // Client id and secret are looked up per environment, so the same device code flow
            // works against whichever backend Params names.
            val credentials = masterCredentialsProvider.provide(params.environment)
            val requester = requestCreator.createRequester(params.environment, 0L)

            return Requests.post(requester) {
                path("/1/token")
                // Grant type plus code tell the token endpoint to redeem a device code rather than
                // another credential.
                param("grant_type", "device_code")
                param("client_id", credentials.clientId)
                param("client_secret", credentials.clientSecret)
                param("code", params.deviceCode)
                // Shared query parameters are appended after the request-specific ones, inside the
                // same builder.
                commonBackendQuery.addParams(this)
            }
        }
    }

    class ResponseTransformer : BackendResponseTransformer<Result, ResponseError.SingleErrorResponse> {
        override fun parseResponse(response: Response): BackendResult<Result, ResponseError.SingleErrorResponse> {
            val body = extractResponseBodyString(response)
            // One serializer decodes the body as either the success Result or a
            // SingleErrorResponse, so parsing alone yields the Ok or Error branch that
            // ResultTransformer matches on.
            return jsonFormat.decodeFromString(
                BackendResultPolymorphicByErrorSerializer(
                    Result.serializer(),
                    ResponseError.SingleErrorResponse.serializer(),
                ),
                body,
            )
        }
    }
}
