/*
 * Exchanges a social task id for a master token by POSTing to /1/external_auth_by_oauth.
 * RequestFactory builds the form from the environment's master credentials and the task id.
 * ResponseTransformer decodes the body into either a Result or a phrase/trace error response.
 * ResultTransformer turns that outcome into a MasterToken or an exception. All three are injected
 * and handed to AbstractBackendRequest, with Params as the only caller input, read by both the
 * factory and the result transformer.
 */
package com.yandex.passport.internal.network.backend.requests.token

import com.yandex.passport.common.account.MasterToken
import com.yandex.passport.common.coroutine.CoroutineDispatchers
import com.yandex.passport.common.network.BackendResult
import com.yandex.passport.common.network.BackendResultPolymorphicByErrorPhraseTraceSerializer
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
import com.yandex.passport.internal.network.backend.throwFailedResponse
import com.yandex.passport.internal.network.backend.transformers.TokenResult
import com.yandex.passport.internal.network.exception.FailedResponseException
import com.yandex.passport.internal.report.reporters.BackendReporter
import java.io.IOException
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import okhttp3.Request
import okhttp3.Response

class GetMasterTokenByMailishSocialTaskIdRequest(
    coroutineDispatchers: CoroutineDispatchers,
    okHttpRequestUseCase: RetryingOkHttpUseCase,
    backendReporter: BackendReporter,
    responseTransformer: ResponseTransformer,
    resultTransformer: ResultTransformer,
    requestFactory: RequestFactory,
) : AbstractBackendRequest<
        GetMasterTokenByMailishSocialTaskIdRequest.Params,
        GetMasterTokenByMailishSocialTaskIdRequest.Result,
        ResponseError.PhraseTraceErrorResponse,
        MasterToken, >(
    coroutineDispatchers,
    backendReporter,
    okHttpRequestUseCase,
    responseTransformer,
    resultTransformer
) {
    /**
     * Overrides the base class's requestFactory so the base class uses the injected factory.
     */
    override val requestFactory: RequestFactory = requestFactory

    /**
     * environment chooses both the master credentials and the requester, and socialTaskId is sent
     * unchanged as social_task_id.
     */
    data class Params(
        val environment: Environment,
        val socialTaskId: String,
    )

    class RequestFactory(
        private val requestCreator: RequestCreator,
        private val commonBackendQuery: CommonBackendQuery,
        private val masterCredentialsProvider: MasterCredentialsProvider
    ) : BackendRequestFactory<Params> {

        override suspend fun createRequest(params: Params): Request {
            // Credentials are fetched per environment on every call, so a different environment
            // also changes client_id and client_secret.
            val masterCredentials = masterCredentialsProvider.getMasterCredentials(params.environment)
            return requestCreator.createRequester(params.environment, 0L).post("/1/external_auth_by_oauth") {
                parameter("client_id", masterCredentials.clientId)
                parameter("client_secret", masterCredentials.clientSecret)
                parameter("social_task_id", params.socialTaskId)
                // Common backend parameters are added to the same form builder after the
                // request-specific ones.
                commonBackendQuery.addCommonParams(this)
            }
        }
    }

    class ResponseTransformer : BackendResponseTransformer<Result, ResponseError.PhraseTraceErrorResponse> {

        /**
         * One polymorphic serializer decodes the body into either a Result or a
         * PhraseTraceErrorResponse, so this method never looks at the HTTP status itself.
         */
        @Throws(IOException::class)
        override fun transform(response: Response): BackendResult<Result, ResponseError.PhraseTraceErrorResponse> =
            jsonFormat.decodeFromString(
                BackendResultPolymorphicByErrorPhraseTraceSerializer(
                    Result.serializer(),
                    ResponseError.PhraseTraceErrorResponse.serializer()
                ),
                response.extractResponseBodyString()
            )
    }

    /**
     * Backend field "xtoken" is read into accessToken; status is kept as a plain string and not
     * otherwise interpreted here.
     */
    @Serializable
    data class Result(
        val status: String,
        @SerialName("xtoken")
        val accessToken: String,
    ) : TokenResult {

        /**
         * Code that reads this object through TokenResult gets the same string as accessToken.
         */
        override val token: String
            get() = accessToken
    }

    class ResultTransformer : BackendResultTransformer<Params, Result, ResponseError.PhraseTraceErrorResponse, MasterToken> {
        /**
         * On success, both params and status are ignored, and only the token string is wrapped.
         */
        @Throws(FailedResponseException::class)
        override fun transform(
            params: Params,
            result: BackendResult<Result, ResponseError.PhraseTraceErrorResponse>
        ): MasterToken = when (result) {
            is BackendResult.Ok -> {
                MasterToken.from(result.value.accessToken)
            }
            is BackendResult.Error -> {
                // The error branch ends in throwFailedResponse, which matches the
                // FailedResponseException declared above, so callers get either a MasterToken or
                // an exception.
                result.errorResponse.throwFailedResponse()
            }
        }
    }
}
