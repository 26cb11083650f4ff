/*
 * Fetches a suggested mobile language from the backend for a given environment, track and client
 * language. The base request gets its builder from the injected RequestFactory, which assembles a
 * GET call, and parses the reply with Result's serializer.
 */
package com.yandex.passport.data.network

import com.yandex.passport.common.coroutine.CoroutineDispatchers
import com.yandex.passport.common.network.GetRequestBuilder
import com.yandex.passport.common.network.RetryingOkHttpUseCase
import com.yandex.passport.data.models.DataEnvironment
import com.yandex.passport.data.network.core.BackendReporterWrapper
import com.yandex.passport.data.network.core.BackendRequestFactory
import com.yandex.passport.data.network.core.BaseBackendRequest
import com.yandex.passport.data.network.core.CommonBackendQuery
import com.yandex.passport.data.network.core.RequestCreator
import kotlinx.serialization.Serializable

/**
 * Запрос языка на котором хотим получить ответ.
 */
internal class SuggestedLanguageRequest constructor(
    coroutineDispatchers: CoroutineDispatchers,
    okHttpRequestUseCase: RetryingOkHttpUseCase,
    backendReporter: BackendReporterWrapper,
    private val requestFactory: SuggestedLanguageRequest.RequestFactory
) : BaseBackendRequest<SuggestedLanguageRequest.Params, SuggestedLanguageRequest.Result>(
    coroutineDispatchers,
    backendReporter,
    okHttpRequestUseCase,
    Result.serializer()
) {

    /**
     * The base class calls this to get the builder for each request, so this factory decides the
     * whole request shape.
     */
    override fun requestFactory(): RequestFactory = requestFactory

    class RequestFactory internal constructor(
        private val requestCreator: RequestCreator,
        private val commonBackendQuery: CommonBackendQuery
    ) : BackendRequestFactory<Params> {
        /**
         * The base URL comes from the requester created for the environment in params.
         */
        override suspend fun createRequest(params: Params) =
            GetRequestBuilder(requestCreator.createRequester(params.environment, 0L).baseUrl)
                .apply {
                    addPathSegment("/1/bundle/suggest/mobile_language/")
                    // The same language value goes both into this header and into the language
                    // query parameter.
                    addHeader("Ya-Client-Accept-Language", params.language)
                    addQueryParameter("language", params.language)
                    addQueryParameter("track_id", params.trackId)
                    // Shared backend query parameters are appended after the endpoint-specific
                    // ones.
                    commonBackendQuery.addCommonParams(this)
                }
                .build()
    }

    data class Params(
        val environment: DataEnvironment,
        val trackId: String?,
        val language: String
    )

    @Serializable
    data class Result(
        private val status: String,
        val language: String? = null
    )
}
