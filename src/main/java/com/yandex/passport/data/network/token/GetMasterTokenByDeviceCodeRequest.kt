/*
 * Exchanges a device code, together with a decrypted client id and secret, for a master token
 * through a form POST to the token path. RequestFactory builds the request from Params, and
 * ResponseTransformer decodes the response body into either a Result or a single error response.
 * ResultTransformer then turns that into a MasterToken or throws. The base class receives the
 * dispatchers, reporter, retrying HTTP use case, both transformers, the tombstone manager and a
 * name, and asks this class for its factory through requestFactory().
 */
package com.yandex.passport.data.network.token

import com.yandex.passport.common.account.MasterToken
import com.yandex.passport.common.coroutine.CoroutineDispatchers
import com.yandex.passport.common.network.BackendError
import com.yandex.passport.common.network.BackendResult
import com.yandex.passport.common.network.BackendResultPolymorphicByErrorSerializer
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
 * Only requestFactory is kept as a field, because the base class reads it back through the
 * requestFactory() override; every other dependency goes straight to the base constructor.
 */
internal class GetMasterTokenByDeviceCodeRequest(
    coroutineDispatchers: CoroutineDispatchers,
    okHttpRequestUseCase: RetryingOkHttpUseCase,
    backendReporter: BackendReporterWrapper,
    responseTransformer: ResponseTransformer,
    resultTransformer: ResultTransformer,
    private val requestFactory: RequestFactory,
    masterTokenTombstoneManager: MasterTokenTombstoneManager,
) : GetMasterTokenBackendRequest<
        GetMasterTokenByDeviceCodeRequest.Params,
        GetMasterTokenByDeviceCodeRequest.Result,
        ResponseError.SingleErrorResponse>(
    coroutineDispatchers = coroutineDispatchers,
    backendReporter = backendReporter,
    okHttpRequestUseCase = okHttpRequestUseCase,
    responseTransformer = responseTransformer,
    resultTransformer = resultTransformer,
    masterTokenTombstoneManager = masterTokenTombstoneManager,
    "GetMasterTokenByDeviceCodeRequest"
) {
    override fun requestFactory() = requestFactory

    /**
     * environment picks the requester whose base URL is used. deviceCode, decryptedId and
     * decryptedSecret are sent as the code, client_id and client_secret form fields.
     */
    data class Params(
        val environment: DataEnvironment,
        val deviceCode: String,
        val decryptedId: String,
        val decryptedSecret: String
    )

    class ResponseTransformer :
        BackendResponseTransformer<Result, ResponseError.SingleErrorResponse> {
        /**
         * Reads the whole body as a string and decodes it with the shared json instance into a
         * BackendResult that holds either a Result or a SingleErrorResponse.
         */
        override fun transform(response: Response) =
            json.decodeFromString(
                BackendResultPolymorphicByErrorSerializer(
                    Result.serializer(),
                    ResponseError.SingleErrorResponse.serializer()
                ),
                response.extractResponseBodyString()
            )
    }

    /**
     * The params play no part in the answer, so GetMasterTokenByCodeRequest uses this one too.
     */
    class ResultTransformer : BackendResultTransformer<Any?, Result, ResponseError.SingleErrorResponse, MasterToken> {
        /**
         * params is never read. Because the override must return MasterToken, every error branch
         * has to throw, so only Ok yields a value.
         */
        override fun transform(
            params: Any?,
            result: BackendResult<Result, ResponseError.SingleErrorResponse>,
        ) = when (result) {
            is BackendResult.Ok -> MasterToken.create(result.response.headerAccessTokenValue)
            is BackendResult.Error -> {
                val errorResponse = result.errorResponse
                // INVALID_GRANT becomes a TokenResponseException carrying the error name and the
                // description, or an empty string when the description is null. Any other error
                // code is passed to throwBackendError.
                if (errorResponse.error == BackendError.INVALID_GRANT) {
                    throw TokenResponseException(errorResponse.error.toString(), errorResponse.description ?: "")
                } else {
                    errorResponse.error.throwBackendError()
                }
            }
        }
    }

    /**
     * access_token, refresh_token and token_type have no defaults, so a body that lacks any of
     * them fails decoding. expires_in falls back to null and scope to an empty string.
     */
    @Serializable
    data class Result(
        @SerialName("access_token") val accessToken: String,
        @SerialName("expires_in") val expiresIn: Long? = null,
        @SerialName("refresh_token") val refreshToken: String,
        @SerialName("token_type") val tokenType: String,
        val scope: String = "",
    ) : TokenResult {
        /**
         * Both this and token return accessToken; Ok results are turned into a MasterToken through
         * this getter.
         */
        val headerAccessTokenValue get() = accessToken

        override val token: String
            get() = accessToken
    }

    class RequestFactory(
        private val requestCreator: RequestCreator,
        private val commonBackendQuery: CommonBackendQuery,
    ) : BackendRequestFactory<Params> {
        override suspend fun createRequest(params: Params): Request {
            // The requester is resolved for the environment only to supply the base URL of the
            // POST.
            val accountRequester = requestCreator.createRequester(params.environment, 0L)
            return Requests.createPostRequest(accountRequester.baseUrl) {
                addPathSegment("/1/token")
                addFormField("grant_type", "device_code")
                addFormField("client_id", params.decryptedId)
                addFormField("client_secret", params.decryptedSecret)
                addFormField("code", params.deviceCode)
                // Shared query parameters are added to the same builder after the form fields.
                commonBackendQuery.addCommonParams(this)
            }
        }
    }
}
