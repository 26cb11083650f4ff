/*
 * Sends a JSON POST of app, OS and client-token details to the backend's /external-score path and
 * decodes a reply carrying an action, a status, scores, tags and a transaction id.
 * GetChallengeRequest hands its RequestFactory and the Result serializer to BaseBackendRequest
 * along with the dispatchers, the retrying OkHttp use case and the reporter. RequestFactory picks
 * the host from environment and locationId, encodes the remaining Params fields as the body, then
 * adds the common backend query parameters.
 */
package com.yandex.passport.internal.network.backend.requests

import com.yandex.passport.common.coroutine.CoroutineDispatchers
import com.yandex.passport.common.network.Requests
import com.yandex.passport.common.network.RetryingOkHttpUseCase
import com.yandex.passport.common.url.CommonUrl
import com.yandex.passport.internal.Environment
import com.yandex.passport.internal.network.CommonBackendQuery
import com.yandex.passport.internal.network.RequestCreator
import com.yandex.passport.internal.network.backend.BackendRequestFactory
import com.yandex.passport.internal.network.backend.BaseBackendRequest
import com.yandex.passport.internal.report.reporters.BackendReporter
import com.yandex.passport.internal.serialization.UuidSerializer
import kotlinx.serialization.EncodeDefault
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient
import kotlinx.serialization.encodeToString
import okhttp3.Request
import java.util.UUID

internal class GetChallengeRequest(
    coroutineDispatchers: CoroutineDispatchers,
    okHttpRequestUseCase: RetryingOkHttpUseCase,
    backendReporter: BackendReporter,
    private val requestFactory: RequestFactory
) : BaseBackendRequest<GetChallengeRequest.Params, GetChallengeRequest.Result>(
    coroutineDispatchers,
    backendReporter,
    okHttpRequestUseCase,
    Result.serializer()
) {
    override fun getRequestFactory(): RequestFactory {
        return requestFactory
    }

    @OptIn(ExperimentalSerializationApi::class)
    @Serializable
    data class Params(
        // Only used to pick the backend host, not sent in the body.
        @Transient val environment: Environment = Environment.PRODUCTION,
        @Transient val locationId: Long = 0,
        @EncodeDefault val os: String = "android",
        @SerialName("os_version") val osVersion: String,
        @SerialName("appID") val appId: String,
        @SerialName("app_version") val appVersion: String,
        @SerialName("am_version") val passportVersion: String,
        val uid: String,
        @SerialName("retpath") val returnUrl: CommonUrl,
        @SerialName("token") val clientTokenString: String,
        @EncodeDefault @SerialName("extid") @Serializable(UuidSerializer::class) val extUuid: UUID = UUID.randomUUID(),
    )

    class RequestFactory(
        private val requestCreator: RequestCreator,
        private val commonBackendQuery: CommonBackendQuery,
    ) : BackendRequestFactory<Params> {
        override suspend fun createRequest(
            params: Params,
        ): Request {
            // The requester supplies both the base URL and the Json instance, so the body is
            // encoded with that requester's configuration.
            val requester = requestCreator.createRequester(params.environment, params.locationId)
            val requestBuilder = Requests.postJson(requester.baseUrl) {
                requester.json.encodeToString(params)
            }
            // The path is set first, and the shared backend query parameters are added afterwards
            // on the same builder.
            requestBuilder.path("/external-score")
            commonBackendQuery.addParams(requestBuilder)

            return requestBuilder.build()
        }
    }

    /**
     * None of these properties has a default, so a reply missing any field fails to deserialize.
     */
    @Serializable
    data class Result(
        val action: String,
        val tags: List<Tag>,
        val reason: String,
        @SerialName("risk_score") val riskScore: Int,
        @SerialName("rule_score") val ruleScore: Int,
        val status: String,
        @SerialName("tx_id") val txId: String,
    )

    @Serializable
    data class Tag(
        val url: CommonUrl
    )
}
