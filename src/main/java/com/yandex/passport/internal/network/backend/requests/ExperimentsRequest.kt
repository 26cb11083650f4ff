/*
 * Fetches the experiment flags for one device from the backend and wraps them with the server's
 * time. RequestFactory turns Params into a GET request, the base request runs it through the
 * retrying OkHttp use case, and ResponseTransformer decodes the reply into an
 * ExperimentsJsonContainer. Result, Experiment and Passport describe the JSON body.
 */
package com.yandex.passport.internal.network.backend.requests

import com.yandex.passport.common.coroutine.CoroutineDispatchers
import com.yandex.passport.common.network.BackendResult
import com.yandex.passport.common.network.ResponseError.DefaultErrorResponse
import com.yandex.passport.common.network.RetryingOkHttpUseCase
import com.yandex.passport.common.network.extractBodyString
import com.yandex.passport.common.network.map
import com.yandex.passport.internal.Environment
import com.yandex.passport.internal.network.CommonBackendQuery
import com.yandex.passport.internal.network.RequestCreator
import com.yandex.passport.internal.network.backend.BackendRequestFactory
import com.yandex.passport.internal.network.backend.BackendResponseTransformer
import com.yandex.passport.internal.network.backend.BaseBackendRequest
import com.yandex.passport.internal.network.backend.jsonFormat
import com.yandex.passport.internal.network.response.ExperimentsJsonContainer
import com.yandex.passport.internal.report.reporters.BackendReporter

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.decodeFromString

import okhttp3.Request
import okhttp3.Response

internal class ExperimentsRequest(
    coroutineDispatchers: CoroutineDispatchers,
    okHttpRequestUseCase: RetryingOkHttpUseCase,
    backendReporter: BackendReporter,
    responseTransformer: ResponseTransformer,
    override val requestFactory: RequestFactory,
) : BaseBackendRequest<ExperimentsRequest.Params, ExperimentsJsonContainer>(coroutineDispatchers, backendReporter, okHttpRequestUseCase, responseTransformer) {

    class RequestFactory(
        private val requestCreator: RequestCreator,
        private val commonBackendQuery: CommonBackendQuery,
    ) : BackendRequestFactory<Params> {
        override suspend fun createRequest(params: Params): Request {
            return requestCreator.create(params.environment, null).get {
                path("/1/bundle/experiments/by_device_id/")
                parameter("device_id", params.deviceId)
                // Adds the shared backend query parameters to the same builder, after the device
                // id.
                commonBackendQuery.applyTo(this)
            }
        }
    }

    /**
     * The environment selects which backend the request is created for, and deviceId is sent as
     * the device_id query parameter.
     */
    data class Params(val environment: Environment, val deviceId: String)

    class ResponseTransformer : BackendResponseTransformer<ExperimentsJsonContainer, DefaultErrorResponse> {
        override fun transform(response: Response): BackendResult<ExperimentsJsonContainer, DefaultErrorResponse> {
            // use closes the response once decoding finishes, including when decoding throws.
            return response.use {
                // getDate yields null when the header is missing or cannot be parsed, so
                // serverTime is then null. For example, a header parsed to 1700000000123 ms gives
                // the string "1700000000".
                val date = it.headers.getDate("Date")
                // Server time in seconds, taken from the Date header
                val serverTime = date?.time?.div(1000)?.toString()
                // The body is decoded as either a Result or a DefaultErrorResponse, and map wraps
                // a successful Result together with serverTime.
                jsonFormat.decodeFromString<BackendResult<Result, DefaultErrorResponse>>(it.extractBodyString()).map { result ->
                    ExperimentsJsonContainer(result, serverTime)
                }
            }
        }
    }

    @Serializable
    data class Result(
        val status: String,
        val experiments: List<Experiment>,
    )

    /**
     * The JSON key "PASSPORT" fills the passport field.
     */
    @Serializable
    data class Experiment(
        val handler: String,
        @SerialName("PASSPORT") val passport: Passport,
    )

    @Serializable
    data class Passport(
        val flags: List<String>,
    )
}
