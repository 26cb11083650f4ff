/*
 * run checks the tombstone manager first and fails at once if the master token is blocked.
 * Otherwise the base class makes the call with the factory and the two transformers passed to it.
 * The response transformer splits the JSON into a token or an error object, and the result
 * transformer returns the token or hands the error to throwBackendError. An InvalidTokenException
 * from that run then records a tombstone under SOURCE, which the check at the start of run looks
 * up on later calls.
 */
package com.yandex.passport.data.network

import com.yandex.passport.common.account.MasterToken
import com.yandex.passport.common.core.Uid
import com.yandex.passport.common.coroutine.CoroutineDispatchers
import com.yandex.passport.common.exception.InvalidTokenException
import com.yandex.passport.common.network.BackendResult
import com.yandex.passport.common.network.PostRequestBuilder
import com.yandex.passport.common.network.ResponseError
import com.yandex.passport.common.network.RetryingOkHttpUseCase
import com.yandex.passport.common.network.extractResponseBodyString
import com.yandex.passport.data.models.DataEnvironment
import com.yandex.passport.data.network.core.AbstractBackendRequest
import com.yandex.passport.data.network.core.BackendReporterWrapper
import com.yandex.passport.data.network.core.BackendRequestFactory
import com.yandex.passport.data.network.core.BackendResponseTransformer
import com.yandex.passport.data.network.core.BackendResultTransformer
import com.yandex.passport.data.network.core.BlockListCheckResult
import com.yandex.passport.data.network.core.CommonBackendQuery
import com.yandex.passport.data.network.core.MasterTokenTombstoneManager
import com.yandex.passport.data.network.core.RequestCreator
import com.yandex.passport.data.network.core.UsingMasterTokenParams
import com.yandex.passport.data.network.core.json
import com.yandex.passport.data.network.core.throwBackendError
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.jsonObject
import okhttp3.Request
import okhttp3.Response

/**
 * Exchanges the account's master token for a token of another OAuth client (`grant_type=x-token`
 * at `/1/token`): a client token, or a master token when the client is a master one. A master token
 * with a tombstone is not sent, and one the backend rejects gets a tombstone.
 */
internal class GetClientOrMasterTokenByMasterTokenRequest(
    coroutineDispatchers: CoroutineDispatchers,
    okHttpRequestUseCase: RetryingOkHttpUseCase,
    backendReporterWrapper: BackendReporterWrapper,
    responseTransformer: ResponseTransformer,
    resultTransformer: ResultTransformer,
    private val requestFactory: RequestFactory,
    private val masterTokenTombstoneManager: MasterTokenTombstoneManager,
) : AbstractBackendRequest<GetClientOrMasterTokenByMasterTokenRequest.Params, GetClientOrMasterTokenByMasterTokenRequest.Result,
        ResponseError.SingleErrorResponse, GetClientOrMasterTokenByMasterTokenRequest.Result>(
    coroutineDispatchers,
    backendReporterWrapper,
    okHttpRequestUseCase,
    responseTransformer,
    resultTransformer,
) {

    /**
     * The base class builds the HTTP request through the factory returned here.
     */
    override fun requestFactory(): RequestFactory = requestFactory

    /**
     * Stops before any network call when the token has a tombstone. That failure is an
     * InvalidTokenException, the same type a rejection by the backend yields, so callers can
     * handle both the same way.
     */
    override suspend fun run(params: Params): kotlin.Result<Result> {
        // The lookup uses the raw master token value together with SOURCE.
        val check = masterTokenTombstoneManager.findTombstone(params.masterTokenValue, SOURCE)
        if (check is BlockListCheckResult.Blocked) {
            // The message names check.source, the origin that the tombstone manager reports for
            // the block.
            return kotlin.Result.failure(InvalidTokenException("master token was rejected before by ${check.source}"))
        }
        // onFailure only observes: the same failed Result is returned, so the caller still sees
        // the original exception.
        return super.run(params).onFailure { error ->
            if (error is InvalidTokenException) {
                masterTokenTombstoneManager.addTombstone(params.masterTokenValue, SOURCE)
            }
        }
    }

    data class Params(
        val environmentUrl: DataEnvironment,
        val masterToken: MasterToken,
        val uid: Uid?,
        val applicationId: String,
        val applicationSecret: String,
        val language: String,
        val publisherToken: String? = null,
    ) : UsingMasterTokenParams {
        /**
         * Gives UsingMasterTokenParams the raw token, the same value run uses for the tombstone
         * lookup and addTombstone.
         */
        override val masterTokenValue: String
            get() = masterToken.value
    }

    class RequestFactory(
        private val requestCreator: RequestCreator,
        private val commonBackendQuery: CommonBackendQuery,
    ) : BackendRequestFactory<Params> {
        override suspend fun createRequest(params: Params): Request {
            val requester = requestCreator.createRequester(params.environmentUrl, null)
            return PostRequestBuilder(requester.baseUrl).apply {
                addPathSegment("/1/token")
                // In the x-token grant, access_token carries the master token itself, and
                // client_id and client_secret name the client whose token is returned.
                addFormField("grant_type", "x-token")
                addFormField("access_token", params.masterToken.value)
                addFormField("client_id", params.applicationId)
                addFormField("client_secret", params.applicationSecret)
                // The publisher token goes only when the host has one.
                addFormField("publisher_token", params.publisherToken)
                commonBackendQuery.addCommonParams(this)
            }.build()
        }
    }

    /**
     * The token endpoint answers in OAuth's form, without a status: the token, or `error` with
     * `error_description`.
     */
    class ResponseTransformer : BackendResponseTransformer<Result, ResponseError.SingleErrorResponse> {
        /**
         * Chooses by whether access_token is present, not by HTTP status. For example,
         * {"access_token":"t","expires_in":3600} gives Ok(Result("t", 3600)), while
         * {"error":"invalid_grant","error_description":"..."} gives Error. A body that is not a
         * JSON object makes jsonObject throw.
         */
        override fun transform(response: Response): BackendResult<Result, ResponseError.SingleErrorResponse> {
            val body = response.extractResponseBodyString()
            // The body is parsed once into a JsonElement, and both branches decode from that
            // element, so the response body is read only once.
            val element = json.parseToJsonElement(body)
            return if (element.jsonObject.containsKey("access_token")) {
                BackendResult.Ok(json.decodeFromJsonElement(Result.serializer(), element))
            } else {
                BackendResult.Error(json.decodeFromJsonElement(ResponseError.SingleErrorResponse.serializer(), element))
            }
        }
    }

    class ResultTransformer : BackendResultTransformer<Params, Result, ResponseError.SingleErrorResponse, Result> {
        /**
         * Ok passes the decoded token through unchanged. For Error, the error code goes to
         * throwBackendError, and the resulting exception is what the onFailure in run inspects.
         */
        override fun transform(params: Params, result: BackendResult<Result, ResponseError.SingleErrorResponse>): Result =
            when (result) {
                is BackendResult.Ok -> result.response
                // invalid_grant (a revoked or expired master token) becomes InvalidTokenException.
                is BackendResult.Error -> result.errorResponse.error.throwBackendError()
            }
    }

    /**
     * A body without expires_in decodes with expiresIn set to null instead of failing.
     */
    @Serializable
    data class Result(
        @SerialName("access_token")
        val token: String,
        @SerialName("expires_in")
        val expiresIn: Long? = null,
    )

    private companion object {
        /**
         * Tags the tombstones this request looks up and adds. Because it is a fixed string,
         * renaming the class does not change the key.
         */
        const val SOURCE = "GetClientOrMasterTokenByMasterTokenRequest"
    }
}
