/*
 * Fetches the string-to-string payload stored on a backend track by sending an authenticated GET
 * built from a master token, an environment and a process tag. RequestFactory turns Params into an
 * OkHttp request, and the MasterTokenBackendRequest base class runs it with the injected
 * dispatchers, HTTP use case, reporter and tombstone manager. ResponseTransformer parses the body
 * into an Ok or Error result. ResultTransformer then returns the payload or throws, so callers get
 * either a Result or an exception.
 */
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
import com.yandex.passport.data.network.core.BackendReporterWrapper
import com.yandex.passport.data.network.core.BackendRequestFactory
import com.yandex.passport.data.network.core.BackendResponseTransformer
import com.yandex.passport.data.network.core.BackendResultTransformer
import com.yandex.passport.data.network.core.CommonBackendQuery
import com.yandex.passport.data.network.core.MasterTokenBackendRequest
import com.yandex.passport.data.network.core.MasterTokenTombstoneManager
import com.yandex.passport.data.network.core.RequestCreator
import com.yandex.passport.data.network.core.UsingMasterTokenParams
import com.yandex.passport.data.network.core.json
import com.yandex.passport.data.network.core.throwBackendError
import kotlinx.serialization.Serializable
import okhttp3.Request
import okhttp3.Response

internal class GetTrackPayloadRequest(
    coroutineDispatchers: CoroutineDispatchers,
    okHttpRequestUseCase: RetryingOkHttpUseCase,
    backendReporter: BackendReporterWrapper,
    responseTransformer: ResponseTransformer,
    resultTransformer: ResultTransformer,
    private val requestFactory: RequestFactory,
    masterTokenTombstoneManager: MasterTokenTombstoneManager
) : MasterTokenBackendRequest<GetTrackPayloadRequest.Params, GetTrackPayloadRequest.Result, ResponseError.SingleErrorResponse, GetTrackPayloadRequest.Result>(
    coroutineDispatchers, backendReporter, okHttpRequestUseCase,
    responseTransformer, resultTransformer, masterTokenTombstoneManager, "GetTrackPayloadRequest"
) {
    override fun requestFactory(): BackendRequestFactory<Params> = requestFactory

    @Serializable
    data class Result(
        val payload: Map<String, String>
    )

    data class Params(
        val environment: DataEnvironment,
        val locationId: Long,
        val processTag: String,
        val masterToken: MasterToken
    ) : UsingMasterTokenParams {
        /**
         * Satisfies UsingMasterTokenParams by exposing the raw token string held in masterToken.
         */
        override val masterTokenValue: String get() = masterToken.value
    }

    class ResponseTransformer :
        BackendResponseTransformer<Result, ResponseError.SingleErrorResponse> {
        override fun transform(response: Response): BackendResult<Result, ResponseError.SingleErrorResponse> {
            // Reads the whole body as text and decodes it with a serializer that produces either
            // an Ok holding Result or an Error holding one SingleErrorResponse. A body that is not
            // valid JSON makes decodeFromString throw instead of returning a result.
            return json.decodeFromString(
                BackendResultPolymorphicByErrorSerializer(
                    Result.serializer(),
                    ResponseError.SingleErrorResponse.serializer()
                ),
                response.extractResponseBodyString()
            )
        }
    }

    class ResultTransformer :
        BackendResultTransformer<Params, Result, ResponseError.SingleErrorResponse, Result> {
        override fun transform(
            params: Params,
            result: BackendResult<Result, ResponseError.SingleErrorResponse>
        ): Result {
            // Params is not used here. The Error branch type-checks as Result only because
            // throwBackendError never returns normally, so every backend error reaches the caller
            // as an exception.
            return when (result) {
                is BackendResult.Ok -> result.response
                is BackendResult.Error -> result.errorResponse.error.throwBackendError()
            }
        }
    }

    class RequestFactory(
        private val requestCreator: RequestCreator,
        private val commonBackendQuery: CommonBackendQuery
    ) : BackendRequestFactory<Params> {
        override suspend fun createRequest(params: Params): Request {
            // The requester chosen from the environment and locationId supplies the base URL, so
            // the same Params sent with a different environment goes to a different host.
            val requester = requestCreator.createRequester(
                environment = params.environment,
                locationId = params.locationId
            )
            return Requests.get(requester.baseUrl) {
                addPathSegment("/1/track/get")
                // The master token travels as an OAuth credential in this header rather than in
                // the query string.
                addHeader("Ya-Consumer-Authorization", "OAuth ${params.masterToken.value}")
                addQueryParameter("process_tag", params.processTag)
                // Runs last on the builder, so the shared query parameters are appended after
                // process_tag.
                commonBackendQuery.addCommonParams(this)
            }
        }
    }
}
