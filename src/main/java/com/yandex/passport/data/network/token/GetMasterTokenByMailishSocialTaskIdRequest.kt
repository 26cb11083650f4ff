/*
 * Exchanges a mailish social task id and decrypted client credentials for a master token.
 * RequestFactory builds a form POST to the base URL chosen for the environment.
 * ResponseTransformer decodes the response body into either a Result or a phrase/trace error.
 * ResultTransformer turns that outcome into a MasterToken or hands the error to
 * throwPhraseTraceError. All three helpers, the retrying OkHttp use case, the reporter and the
 * tombstone manager are passed to GetMasterTokenBackendRequest.
 */
package com.yandex.passport.data.network.token

import com.yandex.passport.common.account.MasterToken
import com.yandex.passport.common.coroutine.CoroutineDispatchers
import com.yandex.passport.common.network.BackendResult
import com.yandex.passport.common.network.BackendResultPolymorphicByErrorPhraseTraceSerializer
import com.yandex.passport.common.network.Requests
import com.yandex.passport.common.network.ResponseError
import com.yandex.passport.common.network.RetryingOkHttpUseCase
import com.yandex.passport.common.network.extractResponseBodyString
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
import com.yandex.passport.data.network.core.throwPhraseTraceError
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import okhttp3.Request
import okhttp3.Response

/**
 * Only requestFactory is kept as a property, because requestFactory() returns it; every other
 * dependency goes straight to the superclass along with the request's name string.
 */
internal class GetMasterTokenByMailishSocialTaskIdRequest(
    coroutineDispatchers: CoroutineDispatchers,
    okHttpRequestUseCase: RetryingOkHttpUseCase,
    backendReporter: BackendReporterWrapper,
    responseTransformer: ResponseTransformer,
    resultTransformer: ResultTransformer,
    private val requestFactory: RequestFactory,
    masterTokenTombstoneManager: MasterTokenTombstoneManager,
) : GetMasterTokenBackendRequest<GetMasterTokenByMailishSocialTaskIdRequest.Params, GetMasterTokenByMailishSocialTaskIdRequest.Result, ResponseError.PhraseTraceErrorResponse>(
    coroutineDispatchers,
    backendReporter,
    okHttpRequestUseCase,
    responseTransformer,
    resultTransformer,
    masterTokenTombstoneManager,
    "GetMasterTokenByMailishSocialTaskIdRequest",
) {

    /**
     * environment selects the requester, while decryptedId and decryptedSecret are sent as
     * client_id and client_secret.
     */
    data class Params(
        val environment: DataEnvironment,
        val socialTaskId: String,
        val decryptedId: String,
        val decryptedSecret: String,
    )

    override fun requestFactory(): RequestFactory = requestFactory

    class RequestFactory(
        private val requestCreator: RequestCreator,
        private val commonBackendQuery: CommonBackendQuery
    ) : BackendRequestFactory<Params> {
        override suspend fun createRequest(params: Params): Request {
            // The requester is used only for its baseUrl.
            val requester = requestCreator.createRequester(params.environment, 0L)
            return Requests.createPostRequest(requester.baseUrl) {
                addPathSegment("/1/external_auth_by_oauth")

                // The credentials go in the form body, next to the task id, rather than in the
                // URL.
                addFormField("client_id", params.decryptedId)
                addFormField("client_secret", params.decryptedSecret)

                addFormField("social_task_id", params.socialTaskId)

                // Shared backend parameters are appended after the request-specific fields, inside
                // the same form builder.
                commonBackendQuery.addCommonParams(this)
            }
        }
    }

    class ResponseTransformer : BackendResponseTransformer<Result, ResponseError.PhraseTraceErrorResponse> {
        override fun transform(response: Response): BackendResult<Result, ResponseError.PhraseTraceErrorResponse> {
            // The whole body is read as a string before decoding, so the response body is consumed
            // here.
            val bodyString = response.extractResponseBodyString()
            // The polymorphic serializer decides from the JSON whether the body is a success
            // Result or a PhraseTraceErrorResponse; the cast narrows the decoded value to the
            // BackendResult type this transformer declares.
            return json.decodeFromString(
                BackendResultPolymorphicByErrorPhraseTraceSerializer(
                    Result.serializer(),
                    ResponseError.PhraseTraceErrorResponse.serializer()
                ),
                bodyString
            ) as BackendResult<Result, ResponseError.PhraseTraceErrorResponse>
        }
    }

    /**
     * Decodes the success body, mapping the JSON key xtoken to accessToken; status is required for
     * decoding but isn't read anywhere in this class.
     */
    @Serializable
    data class Result(
        val status: String,
        @SerialName("xtoken") val accessToken: String,
    ) : TokenResult {
        // The token exposed through TokenResult is the received xtoken.
        override val token: String
            get() = accessToken
    }

    class ResultTransformer : BackendResultTransformer<Params, Result, ResponseError.PhraseTraceErrorResponse, MasterToken> {
        override fun transform(
            params: Params,
            result: BackendResult<Result, ResponseError.PhraseTraceErrorResponse>
        ): MasterToken {
            // For Ok, the received xtoken becomes the MasterToken. For Error, the error response
            // goes to throwPhraseTraceError instead of yielding a token.
            return when (result) {
                is BackendResult.Ok -> MasterToken.create(result.response.accessToken)
                is BackendResult.Error -> result.errorResponse.throwPhraseTraceError()
            }
        }
    }
}
