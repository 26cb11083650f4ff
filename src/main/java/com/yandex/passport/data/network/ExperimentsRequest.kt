/*
 * Fetches a device's experiment flags from the backend and pairs them with the time the server
 * answered. RequestFactory builds a GET for the device id on the environment's base URL and adds
 * the common query parameters. ResponseTransformer turns the raw response into a BackendResult: it
 * decodes the JSON body into Result, then wraps a success in an ExperimentsJsonContainer stamped
 * with the server's Date header.
 */
package com.yandex.passport.data.network

import com.yandex.passport.common.coroutine.CoroutineDispatchers
import com.yandex.passport.common.network.BackendResult
import com.yandex.passport.common.network.Requests
import com.yandex.passport.common.network.ResponseError
import com.yandex.passport.common.network.RetryingOkHttpUseCase
import com.yandex.passport.common.network.extractResponseBodyString
import com.yandex.passport.common.network.map
import com.yandex.passport.data.models.DataEnvironment
import com.yandex.passport.data.models.ExperimentsJsonContainer
import com.yandex.passport.data.network.core.BackendReporterWrapper
import com.yandex.passport.data.network.core.BackendRequestFactory
import com.yandex.passport.data.network.core.BackendResponseTransformer
import com.yandex.passport.data.network.core.BaseBackendRequest
import com.yandex.passport.data.network.core.CommonBackendQuery
import com.yandex.passport.data.network.core.RequestCreator
import com.yandex.passport.data.network.core.json
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import okhttp3.Request
import okhttp3.Response

class ExperimentsRequest(
    coroutineDispatchers: CoroutineDispatchers,
    okHttpRequestUseCase: RetryingOkHttpUseCase,
    backendReporter: BackendReporterWrapper,
    responseTransformer: ResponseTransformer,
    private val requestFactory: RequestFactory,
) : BaseBackendRequest<ExperimentsRequest.Params, ExperimentsJsonContainer>(
        coroutineDispatchers = coroutineDispatchers,
        backendReporter = backendReporter,
        okHttpRequestUseCase = okHttpRequestUseCase,
        responseTransformer = responseTransformer,
    ) {
    /**
     * Gives the base class the injected factory rather than building one, so the factory's
     * dependencies come from outside.
     */
    override fun requestFactory(): RequestFactory {
        return requestFactory
    }

    class RequestFactory(
        private val requestCreator: RequestCreator,
        private val commonBackendQuery: CommonBackendQuery,
    ) : BackendRequestFactory<Params> {

        override suspend fun createRequest(params: Params): Request {
            // The environment alone selects the requester and its base URL; the second argument is
            // passed as null.
            val requester = requestCreator.createRequester(params.environment, null)
            return Requests.get(requester.baseUrl) {
                addPathSegment("/1/bundle/experiments/by_device_id/")
                addQueryParameter("device_id", params.deviceId)
                // The common parameters are added through the same URL builder, after device_id.
                commonBackendQuery.addCommonParams(this)
            }
        }
    }

    class ResponseTransformer :
        BackendResponseTransformer<ExperimentsJsonContainer, ResponseError.DefaultErrorResponse> {

        override fun transform(
            response: Response
        ): BackendResult<ExperimentsJsonContainer, ResponseError.DefaultErrorResponse> {
            // use closes the response once the body is read, even if decoding throws.
            return response.use { rawResponse ->
                // The server's "Date" header, in seconds, marks when the experiments were fetched
                val date = rawResponse.headers.getDate("Date")
                // A Date header parsed as 1700000000123 ms becomes "1700000000", since integer
                // division drops the milliseconds; a missing or unparsable header gives a null
                // serverDate.
                val lastUpdated = date?.time?.let { (it / 1000).toString() }
                // map wraps only a successful result; an error response passes through unchanged
                // as DefaultErrorResponse.
                json
                    .decodeFromString<BackendResult<Result, ResponseError.DefaultErrorResponse>>(
                        rawResponse.extractResponseBodyString()
                    )
                    .map { result ->
                        buildContainer(lastUpdated = lastUpdated, result = result)
                    }
            }
        }

        private fun buildContainer(lastUpdated: String?, result: Result) =
            ExperimentsJsonContainer(experimentsResult = result, serverDate = lastUpdated)
    }

    data class Params(
        val environment: DataEnvironment,
        val deviceId: String,
    )

    @Serializable
    data class Result(
        val status: String,
        val experiments: List<Experiment>
    )

    /**
     * Each experiment's flags sit under the JSON key "PASSPORT", which maps to the passport
     * property.
     */
    @Serializable
    data class Experiment(
        val handler: String,
        @SerialName("PASSPORT")
        val passport: Passport
    )

    @Serializable
    data class Passport(
        val flags: List<String>
    )
}
