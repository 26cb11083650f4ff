/*
 * Exchanges a track id plus client credentials for a master token by POSTing a form to the
 * forward_by_track exchange endpoint. The constructor hands its collaborators to the
 * GetMasterTokenBackendRequest base, together with a response transformer built from Result's
 * serializer and a fixed name. Params feed RequestFactory, which builds the request. The backend
 * JSON is decoded into Result, and ResultTransformer then turns the BackendResult into a
 * MasterToken.
 */
package com.yandex.passport.data.network.token

import com.yandex.passport.common.account.MasterToken
import com.yandex.passport.common.coroutine.CoroutineDispatchers
import com.yandex.passport.common.network.BackendResult
import com.yandex.passport.common.network.Requests.postBuilder
import com.yandex.passport.common.network.ResponseError
import com.yandex.passport.common.network.RetryingOkHttpUseCase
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
import com.yandex.passport.data.network.core.toMasterToken
import kotlinx.serialization.Serializable

/**
 * Exchanging track_id to master token
 */
internal class GetMasterTokenForwardByTrackRequest(
    coroutineDispatchers: CoroutineDispatchers,
    okHttpRequestUseCase: RetryingOkHttpUseCase,
    backendReporter: BackendReporterWrapper,
    resultTransformer: ResultTransformer,
    private val requestFactory: RequestFactory,
    masterTokenTombstoneManager: MasterTokenTombstoneManager,
) : GetMasterTokenBackendRequest<GetMasterTokenForwardByTrackRequest.Params, GetMasterTokenForwardByTrackRequest.Result, ResponseError.DefaultErrorResponse>(
    coroutineDispatchers,
    backendReporter,
    okHttpRequestUseCase,
    BackendResponseTransformer.create(GetMasterTokenForwardByTrackRequest.Result.serializer()),
    resultTransformer,
    masterTokenTombstoneManager,
    "GetMasterTokenForwardByTrackRequest"
) {
    /**
     * Returns the injected factory so the base class can build the request for each Params.
     */
    override fun requestFactory() = requestFactory

    /**
     * The environment selects the requester, and the three strings go out as the track_id,
     * client_id and client_secret form fields.
     */
    data class Params(
        val environment: DataEnvironment,
        val trackId: String,
        val decryptedId: String,
        val decryptedSecret: String
    )

    /**
     * Decoded from the response body by the serializer passed to the base class; token satisfies
     * TokenResult, and status is kept as received without being checked here.
     */
    @Serializable
    data class Result(
        val status: String,
        override val token: String,
    ) : TokenResult

    class ResultTransformer :
        BackendResultTransformer<Params, Result, ResponseError.DefaultErrorResponse, MasterToken> {
        /**
         * Params are ignored, and both success and error results go to the shared toMasterToken
         * conversion.
         */
        override fun transform(params: Params, result: BackendResult<Result, ResponseError.DefaultErrorResponse>): MasterToken {
            return result.toMasterToken()
        }
    }

    class RequestFactory(
        private val requestCreator: RequestCreator,
        private val commonBackendQuery: CommonBackendQuery,
    ) : BackendRequestFactory<Params> {
        /**
         * The builder adds the endpoint-specific form fields first and appends the common query
         * parameters last, all within the same postBuilder block.
         */
        override suspend fun createRequest(params: Params) =
            requestCreator.createRequester(params.environment, 0L).postBuilder {
                addPathSegment("/1/bundle/auth/forward_by_track/exchange")
                addFormField("client_id", params.decryptedId)
                addFormField("client_secret", params.decryptedSecret)
                addFormField("track_id", params.trackId)
                commonBackendQuery.addCommonParams(this)
            }
    }
}
