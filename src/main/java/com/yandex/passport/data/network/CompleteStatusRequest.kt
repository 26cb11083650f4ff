/*
 * Fetches an account's completion status from the backend with a GET request authorized by a
 * master token, and decodes the JSON reply into Result. run hands the inherited request flow to
 * UsingMasterTokenRequestUseCase. The base class obtains the HTTP request from RequestFactory,
 * sends it through the retrying OkHttp use case, and then decodes the body with the Result
 * serializer. Backend errors are typed as DefaultErrorResponse.
 */
package com.yandex.passport.data.network

import com.yandex.passport.common.account.MasterToken
import com.yandex.passport.common.coroutine.CoroutineDispatchers
import com.yandex.passport.common.network.Requests
import com.yandex.passport.common.network.ResponseError
import com.yandex.passport.common.network.RetryingOkHttpUseCase
import com.yandex.passport.common.time.CommonTime
import com.yandex.passport.common.util.runBlockingCatchingFlat
import com.yandex.passport.data.models.DataEnvironment
import com.yandex.passport.data.network.core.AbstractBackendRequest
import com.yandex.passport.data.network.core.BackendReporterWrapper
import com.yandex.passport.data.network.core.BackendRequestFactory
import com.yandex.passport.data.network.core.BackendResponseTransformer
import com.yandex.passport.data.network.core.BackendResultTransformer
import com.yandex.passport.data.network.core.CommonBackendQuery
import com.yandex.passport.data.network.core.RequestCreator
import com.yandex.passport.data.network.core.UsingMasterTokenParams
import com.yandex.passport.data.network.core.UsingMasterTokenRequestUseCase
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The base class takes the parameter type, the parsed body type, the error type and the final
 * result type, in that order; here both the body and the final result are Result.
 */
open class CompleteStatusRequest(
    coroutineDispatchers: CoroutineDispatchers,
    okHttpRequestUseCase: RetryingOkHttpUseCase,
    backendReporter: BackendReporterWrapper,
    private val requestFactory: RequestFactory,
    private val usingMasterTokenRequestUseCase: UsingMasterTokenRequestUseCase
) : AbstractBackendRequest<CompleteStatusRequest.Params,
        CompleteStatusRequest.Result,
        ResponseError.DefaultErrorResponse,
        CompleteStatusRequest.Result>(
    coroutineDispatchers,
    backendReporter,
    okHttpRequestUseCase,
    BackendResponseTransformer.create(Result.serializer()),
    BackendResultTransformer.create()
) {
    // Runs the backend request through the master-token use case.
    override suspend fun run(params: Params): kotlin.Result<Result> {
        // The string names this request to the use case, and params is passed along so the use
        // case can read masterTokenValue from it.
        return usingMasterTokenRequestUseCase.execute(UsingMasterTokenRequestUseCase.Params(params, "CompleteStatusRequest") {
            // Inside the lambda, the inherited request flow is run synchronously through
            // runBlockingCatchingFlat.
            runBlockingCatchingFlat { super.run(params) }
        })
    }

    /**
     * The base class builds each outgoing request through this factory.
     */
    override fun requestFactory(): RequestFactory = requestFactory

    class RequestFactory(
        private val requestCreator: RequestCreator,
        private val commonBackendQuery: CommonBackendQuery
    ) : BackendRequestFactory<Params> {
        override suspend fun createRequest(params: Params): okhttp3.Request {
            // The base URL depends on both the environment and the locationId.
            val requester = requestCreator.createRequester(params.environment, params.locationId)
            return Requests.get(requester.baseUrl) {
                addPathSegment("/1/bundle/complete/status/")
                // The header is "OAuth " followed by the token, so a token abc gives "OAuth abc".
                addHeader("Ya-Consumer-Authorization", "OAuth " + params.masterToken.value)
                // When locale is null, the query parameter is left out.
                params.locale?.let {
                    addQueryParameter("locale", it)
                }
                // The postponement time is sent in seconds only when it is positive.
                params.completionPostponedAt.takeIf { it > CommonTime.zero }?.let {
                    // For example, a postponement of 90 seconds is sent as
                    // completion_postponed_at=90.
                    addQueryParameter("completion_postponed_at", it.toSeconds().toString())
                }
                // Shared query parameters are appended after the request-specific ones.
                commonBackendQuery.addCommonParams(this)
            }
        }
    }

    /**
     * It implements UsingMasterTokenParams so that the use case can read the token string.
     */
    data class Params(
        val masterToken: MasterToken,
        val environment: DataEnvironment,
        val locationId: Long,
        val locale: String?,
        val completionPostponedAt: CommonTime
    ) : UsingMasterTokenParams {

        override val masterTokenValue: String get() = masterToken.token
    }

    /**
     * Missing flags decode as false and a missing completionUrl decodes as null, but status has no
     * default, so it must be present in the reply.
     */
    @Serializable
    data class Result(
        val status: String,
        @SerialName("is_complete")
        val isComplete: Boolean = false,
        @SerialName("is_completion_available")
        val isCompletionAvailable: Boolean = false,
        @SerialName("is_completion_recommended")
        val isCompletionRecommended: Boolean = false,
        @SerialName("is_completion_required")
        val isCompletionRequired: Boolean = false,
        @SerialName("completion_url")
        val completionUrl: String? = null
    )
}
