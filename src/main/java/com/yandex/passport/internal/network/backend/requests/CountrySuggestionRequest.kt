/*
 * Sends a POST to the country suggestion endpoint for one track and decodes the reply into a list
 * of country strings. Params selects the environment and track id. RequestFactory turns them into
 * a POST against that environment's base URL, carrying the track id and the common backend query
 * fields. The base class is given the retrying OkHttp use case, the reporter and Result's
 * serializer to run the request and decode it.
 */
package com.yandex.passport.internal.network.backend.requests

import com.yandex.passport.common.coroutine.CoroutineDispatchers
import com.yandex.passport.common.network.PostRequestBuilder
import com.yandex.passport.common.network.RetryingOkHttpUseCase
import com.yandex.passport.internal.Environment
import com.yandex.passport.internal.network.CommonBackendQuery
import com.yandex.passport.internal.network.RequestCreator
import com.yandex.passport.internal.network.backend.BackendRequestFactory
import com.yandex.passport.internal.network.backend.BaseBackendRequest
import com.yandex.passport.internal.report.reporters.BackendReporter
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

internal class CountrySuggestionRequest(
    coroutineDispatchers: CoroutineDispatchers,
    okHttpRequestUseCase: RetryingOkHttpUseCase,
    backendReporter: BackendReporter,
    private val requestFactory: RequestFactory
) : BaseBackendRequest<CountrySuggestionRequest.Params, CountrySuggestionRequest.Result>(
    coroutineDispatchers,
    backendReporter,
    okHttpRequestUseCase,
    Result.serializer()
) {

    override fun getRequestFactory(): RequestFactory = requestFactory

    data class Params(
        val environment: Environment,
        val trackId: String
    )

    class RequestFactory(
        private val requestCreator: RequestCreator,
        private val commonBackendQuery: CommonBackendQuery
    ) : BackendRequestFactory<Params> {

        override suspend fun createRequest(params: Params) =
            PostRequestBuilder(requestCreator.create(params.environment, null).baseUrl)
                .apply {
                    setPath(COUNTRY_SUGGESTION_METHOD)
                    addParam(TRACK_ID, params.trackId)
                    // Applied last, so the common query fields go onto the same builder after the
                    // track id.
                    commonBackendQuery(this)
                }
                .build()
    }

    @Serializable
    data class Result(
        private val status: String,
        @SerialName("country")
        val countries: List<String>
    )

    private companion object {
        const val COUNTRY_SUGGESTION_METHOD = "/1/suggest/country/"

        const val TRACK_ID = "track_id"
    }
}
