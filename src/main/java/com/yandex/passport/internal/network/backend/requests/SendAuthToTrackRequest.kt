/*
 * Sends a track ID and an extra value to the backend's x_token prepare endpoint, authorised with
 * the account's master token, and parses a status string from the reply. RequestFactory builds the
 * POST from Params. Callers reach run through process, and run wraps the base-class request inside
 * UsingMasterTokenRequestUseCase. The outcome is then reported to BackendReporter.
 */
package com.yandex.passport.internal.network.backend.requests

import com.yandex.passport.common.account.MasterToken
import com.yandex.passport.common.coroutine.CoroutineDispatchers
import com.yandex.passport.common.network.Requests
import com.yandex.passport.common.network.ResponseError
import com.yandex.passport.common.network.RetryingOkHttpUseCase
import com.yandex.passport.common.util.blockingCall
import com.yandex.passport.internal.Environment
import com.yandex.passport.internal.entities.Uid
import com.yandex.passport.internal.network.CommonBackendQuery
import com.yandex.passport.internal.network.RequestCreator
import com.yandex.passport.internal.network.backend.AbstractBackendRequest
import com.yandex.passport.internal.network.backend.BackendRequestFactory
import com.yandex.passport.internal.network.backend.BackendResponseTransformer
import com.yandex.passport.internal.network.backend.BackendResultTransformer
import com.yandex.passport.internal.network.backend.UsingMasterTokenParams
import com.yandex.passport.internal.report.Events
import com.yandex.passport.internal.report.reporters.BackendReporter
import com.yandex.passport.internal.usecase.UsingMasterTokenRequestUseCase
import kotlinx.serialization.Serializable
import okhttp3.Request

internal class SendAuthToTrackRequest(
    coroutineDispatchers: CoroutineDispatchers,
    okHttpRequestUseCase: RetryingOkHttpUseCase,
    private val backendReporter: BackendReporter,
    override val requestFactory: RequestFactory,
    private val usingMasterTokenRequestUseCase: UsingMasterTokenRequestUseCase,
) : AbstractBackendRequest<SendAuthToTrackRequest.Params, SendAuthToTrackRequest.Result, ResponseError.DefaultErrorResponse, SendAuthToTrackRequest.Result>(
    coroutineDispatchers,
    backendReporter,
    okHttpRequestUseCase,
    BackendResponseTransformer.create(SendAuthToTrackRequest.Result.serializer()),
    BackendResultTransformer.create(),
) {

    /**
     * Redirecting process to run makes every caller pass through the master-token use case and
     * reporting; the plain base-class request is reached only via super.process.
     */
    override suspend fun process(params: Params): kotlin.Result<Result> = run(params)

    override suspend fun run(params: Params): kotlin.Result<Result> =
        usingMasterTokenRequestUseCase.execute(
            UsingMasterTokenRequestUseCase.Params(params) {
                // The lambda runs the inherited request path (factory, HTTP call, response and
                // result transformers) as the use case's unit of work.
                blockingCall {
                    super.process(params)
                }
            }
        ).also {
            // also runs on whatever Result the use case returns, so both success and failure are
            // reported under SendAuthToTrack.
            backendReporter.reportResult(it, Events.Backend.SendAuthToTrack)
        }

    /**
     * The response JSON is decoded into this class by the serializer handed to the base class;
     * only status is kept.
     */
    @Serializable
    internal data class Result(
        private val status: String,
    )

    class RequestFactory(
        private val requestCreator: RequestCreator,
        private val commonBackendQuery: CommonBackendQuery,
    ) : BackendRequestFactory<Params> {

        override suspend fun createRequest(params: Params): Request =
            Requests.post(requestCreator.createRequester(params.environment, params.locationId).baseUrl) {
                path("/1/bundle/auth/x_token/prepare/")
                // The master token travels in this header, not as a query parameter.
                header("Ya-Consumer-Authorization", "OAuth ${params.masterToken.value}")
                param("track_id", params.trackId)
                // The caller chooses the parameter name through extraTag.
                param(params.extraTag, params.extra)
                commonBackendQuery.addTo(this)
            }
    }

    /**
     * Implementing UsingMasterTokenParams exposes masterToken to the use case; uid is not read
     * when building the request.
     */
    data class Params(
        val environment: Environment,
        val locationId: Long,
        override val masterToken: MasterToken,
        val trackId: String,
        val uid: Uid,
        val extra: String?,
        val extraTag: String,
    ) : UsingMasterTokenParams
}
