/*
 * Fetches the badges specification from the backend for a given environment and turns the JSON
 * reply into a container that holds both the decoded data and the raw text. The base request class
 * receives the dispatchers, the reporter, the retrying HTTP use case and the response transformer.
 * The request factory builds a GET to a fixed path on the environment's base URL and adds the
 * common query parameters. The transformer then reads the body and decodes it.
 */
package com.yandex.passport.internal.network.backend.requests

import com.yandex.passport.common.coroutine.CoroutineDispatchers
import com.yandex.passport.common.network.BackendResult
import com.yandex.passport.common.network.Requests
import com.yandex.passport.common.network.ResponseError
import com.yandex.passport.common.network.RetryingOkHttpUseCase
import com.yandex.passport.common.network.extractResponseBodyString
import com.yandex.passport.internal.Environment
import com.yandex.passport.internal.network.CommonBackendQuery
import com.yandex.passport.internal.network.RequestCreator
import com.yandex.passport.internal.network.backend.BackendRequestFactory
import com.yandex.passport.internal.network.backend.BackendResponseTransformer
import com.yandex.passport.internal.network.backend.BaseBackendRequest
import com.yandex.passport.internal.network.backend.jsonFormat
import com.yandex.passport.internal.network.response.BadgesSpecificationJsonContainer
import com.yandex.passport.internal.report.reporters.BackendReporter
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import okhttp3.Request
import okhttp3.Response

class GetBadgesSpecificationRequest(
    coroutineDispatchers: CoroutineDispatchers,
    okHttpRequestUseCase: RetryingOkHttpUseCase,
    backendReporter: BackendReporter,
    responseTransformer: ResponseTransformer,
    requestFactory: RequestFactory
) :
    BaseBackendRequest<GetBadgesSpecificationRequest.Params, BadgesSpecificationJsonContainer>(
        coroutineDispatchers, backendReporter, okHttpRequestUseCase, responseTransformer
    ) {

    override val requestFactory = requestFactory

    class RequestFactory(private val requestCreator: RequestCreator, private val commonBackendQuery: CommonBackendQuery) :
        BackendRequestFactory<Params> {
        override suspend fun createRequest(params: Params): Request {
            // The requester is used only for its base URL, so the environment alone decides which
            // host is called.
            val requester = requestCreator.createRequester(params.environment, null)
            return Requests.get(requester.baseUrl) {
                path("/1/badges-specification.json")
                // The common query parameters are added inside the same builder block as the path,
                // so they end up on this request.
                commonBackendQuery.addParams(this)
            }
        }
    }

    class ResponseTransformer : BackendResponseTransformer<BadgesSpecificationJsonContainer, ResponseError.DefaultErrorResponse> {

        private fun parseResponse(response: Response): BackendResult<BadgesSpecificationJsonContainer, ResponseError.DefaultErrorResponse> {
            // `use` closes the response and its body after the string is read, even when decoding
            // throws.
            return response.use {
                val responseJson = extractResponseBodyString(it)
                // The raw JSON string is kept next to the decoded Result, so callers get exactly
                // the text that was parsed.
                BackendResult.Ok(
                    BadgesSpecificationJsonContainer(
                        jsonFormat.decodeFromString(Result.serializer(), responseJson),
                        responseJson
                    )
                )
            }
        }

        /**
         * Delegates to parseResponse whatever the HTTP status, so the result is Ok whenever the
         * body decodes as Result.
         */
        override fun transform(response: Response): BackendResult<BadgesSpecificationJsonContainer, ResponseError.DefaultErrorResponse> {
            return parseResponse(response)
        }
    }

    data class Params(
        val environment: Environment
    )

    /**
     * Neither list has a default value, so a reply that lacks either key fails to decode.
     */
    @Serializable
    data class Result(
        @SerialName("badges_specification") val badgesSpecification: List<BadgeSpecification>,
        @SerialName("apps_configuration") val appsConfiguration: List<AppConfigurations>,
    )

    @Serializable
    data class BadgeSpecification(
        val name: String,
        val strings: HashMap<String, String>,
        @SerialName("localized_icon_urls") val icons: HashMap<String, ThemedIcon>
    )

    @Serializable
    data class ThemedIcon(
        val light: String,
        val dark: String
    )

    @Serializable
    data class AppConfigurations(
        @SerialName("package") val `package`: String,
        val platform: String,
        val badges: List<String>
    )
}
