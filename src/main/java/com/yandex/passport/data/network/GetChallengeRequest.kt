/*
 * Builds and sends a backend request that posts device, app and user details as JSON to the
 * external-score path and decodes the reply into a Result carrying an action, tags, scores, a
 * status and a transaction id. The class hands the dispatchers, reporter, retrying OkHttp use case
 * and Result's serializer to BaseBackendRequest, and supplies its RequestFactory through
 * requestFactory(). The factory picks a requester from the params' environment and location id;
 * those two fields are transient, so they only steer routing and never appear in the body.
 */
package com.yandex.passport.data.network

import com.yandex.passport.common.coroutine.CoroutineDispatchers
import com.yandex.passport.common.network.Requests
import com.yandex.passport.common.network.RetryingOkHttpUseCase
import com.yandex.passport.common.url.CommonUrl
import com.yandex.passport.data.models.DataEnvironment
import com.yandex.passport.data.network.core.BackendReporterWrapper
import com.yandex.passport.data.network.core.BackendRequestFactory
import com.yandex.passport.data.network.core.BaseBackendRequest
import com.yandex.passport.data.network.core.CommonBackendQuery
import com.yandex.passport.data.network.core.RequestCreator
import com.yandex.passport.data.serialization.UuidSerializer
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient
import okhttp3.Request
import java.util.UUID

internal class GetChallengeRequest(
    coroutineDispatchers: CoroutineDispatchers,
    okHttpRequestUseCase: RetryingOkHttpUseCase,
    backendReporter: BackendReporterWrapper,
    private val requestFactory: RequestFactory,
) : BaseBackendRequest<GetChallengeRequest.Params, GetChallengeRequest.Result>(
    coroutineDispatchers,
    backendReporter,
    okHttpRequestUseCase,
    GetChallengeRequest.Result.serializer()
) {

    override fun requestFactory(): RequestFactory = requestFactory

    class RequestFactory(
        private val requestCreator: RequestCreator,
        private val commonBackendQuery: CommonBackendQuery
    ) : BackendRequestFactory<Params> {
        /**
         * The requester is chosen per call from params.environment and params.locationId, so one
         * factory can serve any environment; common backend query parameters are added after the
         * path segment inside the same builder block.
         */
        override suspend fun createRequest(params: Params): Request {
            val requester = requestCreator.createRequester(params.environment, params.locationId)

            // Params are sent as the JSON body of the request
            return with(Requests) {
                requester.postJson(params) {
                    addPathSegment("/external-score")
                    commonBackendQuery.addCommonParams(this)
                }
            }
        }
    }

    /**
     * JSON keys such as risk_score and tx_id map onto camel-case properties through SerialName; no
     * field has a default, so each one must be present in the reply.
     */
    @Serializable
    data class Result(
        val action: String,
        val tags: List<Tag>,
        val reason: String,
        @SerialName("risk_score")
        val riskScore: Int,
        @SerialName("rule_score")
        val ruleScore: Int,
        val status: String,
        @SerialName("tx_id")
        val txId: String,
    )

    @Serializable
    data class Tag(
        val url: CommonUrl,
    )

    /**
     * environment and locationId are Transient, so they are left out of the JSON and need
     * defaults; extUuid defaults to a new random UUID for each constructed Params, while copy()
     * keeps the existing one.
     */
    @Serializable
    data class Params(
        @Transient
        val environment: DataEnvironment = DataEnvironment.PRODUCTION,

        @Transient
        val locationId: Long = 0,

        @SerialName("os")
        val os: String = "android",
        @SerialName("os_version")
        val osVersion: String,
        @SerialName("appID")
        val appId: String,
        @SerialName("app_version")
        val appVersion: String,
        @SerialName("am_version")
        val passportVersion: String,
        @SerialName("uid")
        val uid: String,
        @SerialName("retpath")
        val returnUrl: CommonUrl,
        @SerialName("token")
        val clientTokenString: String,
        @SerialName("extid")
        @Serializable(UuidSerializer::class)
        val extUuid: UUID = UUID.randomUUID(),
    )
}
