/*
 * Fetches the payload stored for a track from the backend. The request factory builds the HTTP
 * call, the response transformer decodes its body, and the result transformer turns that into a
 * Result or throws. The base class runs these steps with the dispatchers, reporter and retrying
 * OkHttp use case passed to the constructor. The only data passed between steps is the Params, the
 * OkHttp Request and Response, and the decoded BackendResult.
 */
package com.yandex.passport.internal.network.backend.requests

import com.yandex.passport.common.account.MasterToken
import com.yandex.passport.common.coroutine.CoroutineDispatchers
import com.yandex.passport.common.network.BackendResult
import com.yandex.passport.common.network.BackendResultPolymorphicByErrorSerializer
import com.yandex.passport.common.network.Requests
import com.yandex.passport.common.network.ResponseError
import com.yandex.passport.common.network.RetryingOkHttpUseCase
import com.yandex.passport.common.network.extractResponseBodyString
import com.yandex.passport.internal.Environment
import com.yandex.passport.internal.network.CommonBackendQuery
import com.yandex.passport.internal.network.RequestCreator
import com.yandex.passport.internal.network.backend.AbstractBackendRequest
import com.yandex.passport.internal.network.backend.BackendRequestFactory
import com.yandex.passport.internal.network.backend.BackendResponseTransformer
import com.yandex.passport.internal.network.backend.BackendResultTransformer
import com.yandex.passport.internal.network.backend.throwAsException
import com.yandex.passport.internal.network.backend.jsonFormat
import com.yandex.passport.internal.report.reporters.BackendReporter

import kotlinx.serialization.Serializable

import okhttp3.Request
import okhttp3.Response

open class GetTrackPayloadRequest(
    coroutineDispatchers: CoroutineDispatchers,
    okHttpRequestUseCase: RetryingOkHttpUseCase,
    backendReporter: BackendReporter,
    responseTransformer: ResponseTransformer,
    resultTransformer: ResultTransformer,
    requestFactory: RequestFactory,
) : AbstractBackendRequest<
        GetTrackPayloadRequest.Params,
        GetTrackPayloadRequest.Result,
        ResponseError.SingleErrorResponse,
        GetTrackPayloadRequest.Result>(
    coroutineDispatchers,
    backendReporter,
    okHttpRequestUseCase,
    responseTransformer,
    resultTransformer,
) {

    /**
     * environment and locationId choose the requester and its base URL, processTag is sent as a
     * query parameter, and masterToken authorizes the call.
     */
    data class Params(
        val environment: Environment,
        val locationId: Long,
        val processTag: String,
        val masterToken: MasterToken,
    )

    class RequestFactory(
        private val requestCreator: RequestCreator,
        private val commonBackendQuery: CommonBackendQuery,
    ) : BackendRequestFactory<Params> {
        override suspend fun createRequest(params: Params): Request {
            // A requester is created on every call from both environment and location id, so the
            // base URL can differ between calls with different params.
            val requester = requestCreator.createRequester(params.environment, params.locationId)
            return Requests.get(requester.baseUrl) {
                path("/1/track/get")
                // The header value is the literal prefix "OAuth " followed by the raw master token
                // value.
                header("Ya-Consumer-Authorization", "OAuth ${params.masterToken.value}")
                query("process_tag", params.processTag)
                // Common backend parameters are applied to the same builder after the
                // track-specific path, header and query.
                commonBackendQuery.applyTo(this)
            }
        }
    }

    class ResponseTransformer :
        BackendResponseTransformer<Result, ResponseError.SingleErrorResponse> {

        override fun doTransform(
            response: Response,
        ): BackendResult<Result, ResponseError.SingleErrorResponse> {
            // The body is read into a string once, before decoding.
            val responseString = response.extractResponseBodyString()
            // Decodes into a BackendResult, where Ok carries a Result and Error carries a
            // SingleErrorResponse.
            return jsonFormat.decodeFromString(
                BackendResultPolymorphicByErrorSerializer(
                    Result.serializer(),
                    ResponseError.SingleErrorResponse.serializer(),
                ),
                responseString,
            )
        }
    }

    class ResultTransformer : BackendResultTransformer<Params, Result, ResponseError.SingleErrorResponse, Result> {
        override fun transformResult(
            params: Params,
            result: BackendResult<Result, ResponseError.SingleErrorResponse>,
        ): Result {
            // The error branch throws through throwAsException, so this method returns only a
            // successful Result.
            return when (result) {
                is BackendResult.Ok -> result.value
                is BackendResult.Error -> result.error.error.throwAsException()
            }
        }
    }

    /**
     * The payload is decoded from JSON with jsonFormat as a flat map from string keys to string
     * values.
     */
    @Serializable
    data class Result(
        val payload: Map<String, String>,
    )

    /**
     * Exposes the factory passed to the constructor as the base class's request factory.
     */
    override val requestFactory: RequestFactory = requestFactory
}
