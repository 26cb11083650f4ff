/*
 * Fetches the account-manager configuration for one environment and decodes it into a list of
 * backends and their locations. RequestFactory builds a GET request to the environment's base URL
 * with the config path and the common query parameters. ResponseTransformer parses the JSON body
 * into Result. The constructor passes the dispatchers, reporter, retrying OkHttp use case and
 * transformer to BaseBackendRequest. Params carries only the environment.
 */
package com.yandex.passport.internal.network.backend.requests

import com.yandex.passport.common.coroutine.CoroutineDispatchers
import com.yandex.passport.common.network.BackendResult
import com.yandex.passport.common.network.GetRequestBuilder
import com.yandex.passport.common.network.ResponseError
import com.yandex.passport.common.network.RetryingOkHttpUseCase
import com.yandex.passport.common.network.extractBodyString
import com.yandex.passport.internal.Environment
import com.yandex.passport.internal.network.CommonBackendQuery
import com.yandex.passport.internal.network.RequestCreator
import com.yandex.passport.internal.network.backend.BackendRequestFactory
import com.yandex.passport.internal.network.backend.BackendResponseTransformer
import com.yandex.passport.internal.network.backend.BaseBackendRequest
import com.yandex.passport.internal.network.backend.jsonFormat
import com.yandex.passport.internal.report.reporters.BackendReporter
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import okhttp3.Request
import okhttp3.Response

internal class GetConfigRequest(
    coroutineDispatchers: CoroutineDispatchers,
    okHttpRequestUseCase: RetryingOkHttpUseCase,
    backendReporter: BackendReporter,
    responseTransformer: ResponseTransformer,
    private val requestFactory: RequestFactory,
) : BaseBackendRequest<GetConfigRequest.Params, GetConfigRequest.Result>(
    coroutineDispatchers = coroutineDispatchers,
    backendReporter = backendReporter,
    okHttpRequestUseCase = okHttpRequestUseCase,
    responseTransformer = responseTransformer,
) {

    class RequestFactory(
        private val requestCreator: RequestCreator,
        private val commonBackendQuery: CommonBackendQuery,
    ) : BackendRequestFactory<Params> {
        override suspend fun createOkHttpRequest(requestData: Params): Request {
            // The host comes from the requester created for the given environment. The common
            // query parameters are appended after the path, so each config request carries them.
            return GetRequestBuilder(requestCreator.createEnvironmentRequester(requestData.environment, null).baseUrl, null)
                .appendPath("/1/am/config.json")
                .apply { commonBackendQuery.append(this) }
                .build()
        }
    }

    class ResponseTransformer :
        BackendResponseTransformer<Result, ResponseError.DefaultErrorResponse> {
        override fun transformSuccess(response: Response): BackendResult<Result> {
            // use closes the response once the body is read, even if decoding throws. A malformed
            // body therefore surfaces as a serialization exception, not as a BackendResult.
            return response.use {
                val body = it.extractBodyString()
                BackendResult.Ok(jsonFormat.decodeFromString<Result>(body))
            }
        }
    }

    data class Params(val environment: Environment)

    /**
     * Absent arrays decode as empty lists, so a partial config still yields a Backend, and an
     * empty object yields a Result with no backends.
     */
    @Serializable
    data class Backend(
        @SerialName("app_ids") val appIds: List<String> = listOf(),
        @SerialName("locations") val locations: List<Location> = listOf(),
    ) {
        /**
         * location_id, mobileproxy and webam must be present. Only webam_limited_path_prefix may
         * be missing, in which case it becomes null.
         */
        @Serializable
        data class Location(
            @SerialName("location_id") val id: Long,
            @SerialName("mobileproxy") val mobileproxy: String,
            @SerialName("webam") val webam: String,
            @SerialName("webam_limited_path_prefix") val webamLimitedPathPrefix: String? = null,
        )
    }

    @Serializable
    data class Result(
        @SerialName("backends") val backends: List<Backend> = listOf()
    )

    /**
     * Returns the injected factory so the base class can build each request from Params.
     */
    override fun getRequestFactory(): RequestFactory {
        return requestFactory
    }
}
