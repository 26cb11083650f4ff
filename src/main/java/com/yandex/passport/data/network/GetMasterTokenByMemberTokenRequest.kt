package com.yandex.passport.data.network

import com.yandex.passport.common.account.MasterToken
import com.yandex.passport.common.coroutine.CoroutineDispatchers
import com.yandex.passport.common.network.BackendResult
import com.yandex.passport.common.network.BackendResultPolymorphicByErrorSerializer
import com.yandex.passport.common.network.Requests
import com.yandex.passport.common.network.ResponseError
import com.yandex.passport.common.network.RetryingOkHttpUseCase
import com.yandex.passport.common.network.extractResponseBodyString
import com.yandex.passport.data.models.DataEnvironment
import com.yandex.passport.data.network.core.AbstractBackendRequest
import com.yandex.passport.data.network.core.BackendReporterWrapper
import com.yandex.passport.data.network.core.BackendRequestFactory
import com.yandex.passport.data.network.core.BackendResponseTransformer
import com.yandex.passport.data.network.core.BackendResultTransformer
import com.yandex.passport.data.network.core.CommonBackendQuery
import com.yandex.passport.data.network.core.RequestCreator
import com.yandex.passport.data.network.core.json
import com.yandex.passport.data.network.core.throwBackendError
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import okhttp3.Request

/**
 * The master token of a member account (one whose token goes through its master account, the
 * "muid"): the master account's master token is exchanged at `/1/token` (`grant_type=x-token`,
 * the master client's credentials) for a master token of the member [Params.accountUid].
 */
internal class GetMasterTokenByMemberTokenRequest(
    coroutineDispatchers: CoroutineDispatchers,
    okHttpRequestUseCase: RetryingOkHttpUseCase,
    backendReporterWrapper: BackendReporterWrapper,
    responseTransformer: ResponseTransformer,
    resultTransformer: ResultTransformer,
    private val requestFactory: RequestFactory,
) : AbstractBackendRequest<GetMasterTokenByMemberTokenRequest.Params, GetMasterTokenByMemberTokenRequest.Response,
        ResponseError.SingleErrorResponse, GetMasterTokenByMemberTokenRequest.Result>(
    coroutineDispatchers,
    backendReporterWrapper,
    okHttpRequestUseCase,
    responseTransformer,
    resultTransformer,
) {

    override fun requestFactory(): RequestFactory = requestFactory

    data class Params(
        val environment: DataEnvironment,
        val locationId: Long,
        val secret: String,
        val clientId: String,
        val masterTokenToAuth: MasterToken?,
        val accountUid: Long,
    )

    class RequestFactory(
        private val requestCreator: RequestCreator,
        private val commonBackendQuery: CommonBackendQuery,
    ) : BackendRequestFactory<Params> {
        override suspend fun createRequest(params: Params): Request {
            val requester = requestCreator.createRequester(params.environment, params.locationId)
            return Requests.createPostRequest(requester.baseUrl) {
                addPathSegment("/1/token")
                addFormField("grant_type", "x-token")
                // With no master token the field goes empty and the backend refuses the grant.
                addFormField("access_token", params.masterTokenToAuth?.value.orEmpty())
                addFormField("client_id", params.clientId)
                addFormField("client_secret", params.secret)
                addFormField("uid", params.accountUid.toString())
                commonBackendQuery.addCommonParams(this)
            }
        }
    }

    /**
     * The token endpoint answers in OAuth's form, without a status: the token, or `error` with
     * `error_description`.
     */
    class ResponseTransformer : BackendResponseTransformer<Response, ResponseError.SingleErrorResponse> {
        override fun transform(response: okhttp3.Response): BackendResult<Response, ResponseError.SingleErrorResponse> =
            json.decodeFromString(
                BackendResultPolymorphicByErrorSerializer(
                    Response.serializer(),
                    ResponseError.SingleErrorResponse.serializer()
                ),
                response.extractResponseBodyString()
            )
    }

    class ResultTransformer : BackendResultTransformer<Params, Response, ResponseError.SingleErrorResponse, Result> {
        override fun transform(params: Params, result: BackendResult<Response, ResponseError.SingleErrorResponse>): Result =
            when (result) {
                is BackendResult.Ok -> Result(result.response.accessToken)
                // invalid_grant (the master's token is revoked or the account is no member of it)
                // goes through the shared backend error handling.
                is BackendResult.Error -> result.errorResponse.error.throwBackendError()
            }
    }

    @Serializable
    data class Response(
        @SerialName("access_token")
        val accessToken: String,
        @SerialName("token_type")
        val tokenType: String? = null,
    )

    /**
     * [masterToken] is the member's new master token.
     */
    data class Result(
        val masterToken: String,
    )
}
