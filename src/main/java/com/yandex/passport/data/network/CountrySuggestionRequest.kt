/*
 * Asks the backend for a list of suggested countries for a given track id. The nested
 * RequestFactory turns Params into a POST form request: the environment selects the base URL, the
 * track id goes into the form body, and the shared backend parameters are appended. The base class
 * receives the dispatchers, reporter, retrying OkHttp use case and Result's serializer, and gets
 * its request builder through requestFactory().
 */
package com.yandex.passport.data.network

import com.yandex.passport.common.coroutine.CoroutineDispatchers
import com.yandex.passport.common.network.Requests
import com.yandex.passport.common.network.RetryingOkHttpUseCase
import com.yandex.passport.data.models.DataEnvironment
import com.yandex.passport.data.network.core.BackendReporterWrapper
import com.yandex.passport.data.network.core.BackendRequestFactory
import com.yandex.passport.data.network.core.BaseBackendRequest
import com.yandex.passport.data.network.core.CommonBackendQuery
import com.yandex.passport.data.network.core.RequestCreator
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import okhttp3.Request

class CountrySuggestionRequest(
    coroutineDispatchers: CoroutineDispatchers,
    okHttpRequestUseCase: RetryingOkHttpUseCase,
    backendReporter: BackendReporterWrapper,
    private val requestFactory: RequestFactory
) : BaseBackendRequest<CountrySuggestionRequest.Params, CountrySuggestionRequest.Result>(
    coroutineDispatchers, backendReporter, okHttpRequestUseCase, Result.serializer()
) {

    /**
     * Returns the same injected factory instance on every call.
     */
    override fun requestFactory(): RequestFactory {
        return requestFactory
    }

    @Serializable
    data class Result(
        val status: String,
        @SerialName("country") val countries: List<String>
    )

    data class Params(
        val environment: DataEnvironment,
        val trackId: String
    )

    class RequestFactory(
        private val requestCreator: RequestCreator,
        private val commonBackendQuery: CommonBackendQuery
    ) : BackendRequestFactory<Params> {

        override suspend fun createRequest(params: Params): Request {
            // The environment alone selects the requester whose base URL is used; the second
            // argument is always null here.
            val requester = requestCreator.createRequester(params.environment, null)
            return Requests.createPostRequest(requester.baseUrl) {
                addPathSegment("/1/suggest/country/")
                // The track id travels in the POST form body rather than in the URL.
                addFormField("track_id", params.trackId)
                // Adds the query parameters shared by all backend requests
                commonBackendQuery.addCommonParams(this)
            }
        }
    }
}
