/*
 * Asks the passport backend for an account's completion status with a GET to
 * /1/bundle/complete/status/, authorized by the master token. The override of runRequest hands the
 * call to UsingMasterTokenRequestUseCase. Its lambda calls the base request, which builds the HTTP
 * request through RequestFactory. The response body is then decoded into Result by the response
 * transformer. Params carries the token, the backend environment, the location and the optional
 * locale and postponement time.
 */
package com.yandex.passport.internal.network.backend.requests

import com.dorvivex.darkside.cookies.time.CommonTime
import com.yandex.passport.common.account.MasterToken
import com.yandex.passport.common.coroutine.CoroutineDispatchers
import com.yandex.passport.common.network.Requests
import com.yandex.passport.common.network.ResponseError
import com.yandex.passport.common.network.RetryingOkHttpUseCase
import com.yandex.passport.common.util.executeBlocking
import com.yandex.passport.internal.Environment
import com.yandex.passport.internal.network.CommonBackendQuery
import com.yandex.passport.internal.network.RequestCreator
import com.yandex.passport.internal.network.backend.AbstractBackendRequest
import com.yandex.passport.internal.network.backend.BackendRequestFactory
import com.yandex.passport.internal.network.backend.BackendResponseTransformer
import com.yandex.passport.internal.network.backend.BackendResultTransformer
import com.yandex.passport.internal.network.backend.UsingMasterTokenParams
import com.yandex.passport.internal.report.reporters.BackendReporter
import com.yandex.passport.internal.usecase.UsingMasterTokenRequestUseCase
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

internal class CompleteStatusRequest(
    coroutineDispatchers: CoroutineDispatchers,
    okHttpRequestUseCase: RetryingOkHttpUseCase,
    backendReporter: BackendReporter,
    override val requestFactory: RequestFactory,
    private val usingMasterTokenRequestUseCase: UsingMasterTokenRequestUseCase,
) : AbstractBackendRequest<CompleteStatusRequest.Params, CompleteStatusRequest.Result, ResponseError.DefaultErrorResponse, CompleteStatusRequest.Result>(
    coroutineDispatchers,
    backendReporter,
    okHttpRequestUseCase,
    BackendResponseTransformer.create(CompleteStatusRequest.Result.serializer()),
    BackendResultTransformer.create()
) {
    // Runs the base request through the master token use case, blocking inside its callback.
    override suspend fun runRequest(params: Params) =
        usingMasterTokenRequestUseCase.execute(
            UsingMasterTokenRequestUseCase.Params(params) {
                // Because this calls super, it reaches AbstractBackendRequest.runRequest and does
                // not recurse into this override, and the lambda gets the same params the override
                // received.
                executeBlocking { super.runRequest(params) }
            }
        )

    class RequestFactory(
        private val requestCreator: RequestCreator,
        private val commonBackendQuery: CommonBackendQuery
    ) : BackendRequestFactory<Params> {
        override suspend fun createRequest(params: Params): com.yandex.passport.common.network.ServerRequest {
            // The requester is picked from the environment and location id, and its baseUrl
            // supplies the host for the path below.
            val requester = requestCreator.createRequester(params.environment, params.locationId)
            return Requests.get(requester.baseUrl) {
                path("/1/bundle/complete/status/")
                // The master token goes in the header as "OAuth " followed by its value, separate
                // from any other authorization header.
                header("Ya-Consumer-Authorization", "OAuth ${params.masterToken.value}")
                // When locale is null the query parameter is left out entirely rather than sent
                // empty.
                params.locale?.let { query("locale", it) }
                // Only a positive postponement time is sent.
                params.completionPostponedAt.takeIf { it > CommonTime.ZERO }?.let {
                    // The time is sent as a decimal count of whole seconds, so a 90-second value
                    // becomes "90".
                    query("completion_postponed_at", it.inWholeSeconds.toString())
                }
                // Shared backend query parameters are added after the request-specific ones, onto
                // the same builder.
                commonBackendQuery.applyTo(this)
            }
        }
    }

    /**
     * Implementing UsingMasterTokenParams exposes masterToken, so the use case can read the token
     * from these params.
     */
    data class Params(
        override val masterToken: MasterToken,
        val environment: Environment,
        val locationId: Long,
        val locale: String?,
        val completionPostponedAt: CommonTime,
    ) : UsingMasterTokenParams

    /**
     * Only status is required in the body. A missing flag decodes as false and a missing
     * completion_url as null, while a body without status fails to decode.
     */
    @Serializable
    data class Result(
        val status: String,
        @SerialName("is_complete") val isComplete: Boolean = false,
        @SerialName("is_completion_available") val isCompletionAvailable: Boolean = false,
        @SerialName("is_completion_recommended") val isCompletionRecommended: Boolean = false,
        @SerialName("is_completion_required") val isCompletionRequired: Boolean = false,
        @SerialName("completion_url") val completionUrl: String? = null,
    )
}
