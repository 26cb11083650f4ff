/*
 * Fetches the badges specification from the backend for a given environment and returns it both
 * parsed and as raw JSON. BaseBackendRequest drives the call: it takes Params, gets the OkHttp
 * request from RequestFactory, sends it through the retrying use case, and passes the response to
 * ResponseTransformer. The nested serializable classes mirror the response JSON that the
 * transformer decodes.
 */
package com.yandex.passport.data.network

import com.yandex.passport.common.coroutine.CoroutineDispatchers
import com.yandex.passport.common.network.BackendResult
import com.yandex.passport.common.network.extractResponseBodyString
import com.yandex.passport.common.network.GetRequestBuilder
import com.yandex.passport.common.network.ResponseError
import com.yandex.passport.common.network.RetryingOkHttpUseCase
import com.yandex.passport.data.models.BadgesSpecificationJsonContainer
import com.yandex.passport.data.models.DataEnvironment
import com.yandex.passport.data.network.core.BackendReporterWrapper
import com.yandex.passport.data.network.core.BackendRequestFactory
import com.yandex.passport.data.network.core.BackendResponseTransformer
import com.yandex.passport.data.network.core.BaseBackendRequest
import com.yandex.passport.data.network.core.CommonBackendQuery
import com.yandex.passport.data.network.core.RequestCreator
import com.yandex.passport.data.network.core.json
import java.util.HashMap
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import okhttp3.Request
import okhttp3.Response

class GetBadgesSpecificationRequest(
    coroutineDispatchers: CoroutineDispatchers,
    okHttpRequestUseCase: RetryingOkHttpUseCase,
    backendReporter: BackendReporterWrapper,
    responseTransformer: ResponseTransformer,
    private val requestFactory: RequestFactory,
) : BaseBackendRequest<GetBadgesSpecificationRequest.Params,
        BadgesSpecificationJsonContainer>(coroutineDispatchers, backendReporter,
    okHttpRequestUseCase, responseTransformer) {

    override fun requestFactory(): RequestFactory = requestFactory

    class RequestFactory(
        private val requestCreator: RequestCreator,
        private val commonBackendQuery: CommonBackendQuery,
    ) : BackendRequestFactory<Params> {

        override suspend fun createRequest(params: Params): Request {
            // The requester, and so the base URL, is chosen by environment alone, because no
            // location id is passed.
            val requester = requestCreator.createRequester(
                environment = params.environment,
                locationId = null,
            )
            val requestBuilder = GetRequestBuilder(requester.baseUrl)
            requestBuilder.addPathSegment("/1/badges-specification.json")
            // Shared query parameters from commonBackendQuery are added to the builder before it
            // is turned into the final Request.
            commonBackendQuery.addCommonParams(requestBuilder)
            return requestBuilder.build()
        }
    }

    data class Params(
        val environment: DataEnvironment,
    )

    class ResponseTransformer : BackendResponseTransformer<BadgesSpecificationJsonContainer, ResponseError.DefaultErrorResponse> {

        override fun transform(response: Response): BackendResult<BadgesSpecificationJsonContainer, ResponseError.DefaultErrorResponse> {
            return parseResponse(response)
        }

        /**
         * Only Ok is ever produced here, because the HTTP status is not checked. A body that fails
         * to decode as Result throws out of transform instead of becoming an error result.
         */
        private fun parseResponse(response: Response): BackendResult<BadgesSpecificationJsonContainer, ResponseError.DefaultErrorResponse> {
            // use closes the response and releases its body, whether decoding succeeds or throws.
            return response.use {
                val responseBodyString = it.extractResponseBodyString()
                val resultInfo = json.decodeFromString<Result>(responseBodyString)
                // The raw body string is kept next to the parsed Result, so the exact JSON stays
                // available alongside the typed view.
                BackendResult.Ok(BadgesSpecificationJsonContainer(resultInfo, responseBodyString))
            }
        }

    }

    /**
     * Both lists are required JSON keys with no defaults, so decoding fails if either is absent.
     */
    @Serializable
    data class Result(
        @SerialName("badges_specification") val badgesSpecification: List<BadgeSpecification>,
        @SerialName("apps_configuration") val appsConfiguration: List<AppConfigurations>,
    )

    /**
     * strings and icons are maps built from JSON object keys, and each icon entry must carry both
     * a light and a dark string.
     */
    @Serializable
    data class BadgeSpecification(
        val name: String,
        val strings: HashMap<String, String>,
        @SerialName("localized_icon_urls") val icons: HashMap<String, ThemedIcon>,
    )

    @Serializable
    data class ThemedIcon(
        val light: String,
        val dark: String,
    )

    /**
     * Backticks let the JSON key package be used as a property name, since package is a Kotlin
     * keyword.
     */
    @Serializable
    data class AppConfigurations(
        val `package`: String,
        val platform: String,
        val badges: List<String>,
    )
}
