/*
 * Sends an SMS confirmation code for a tracked phone-confirmation session to the backend as a POST
 * form request, then either returns normally or throws a backend error. RequestFactory builds the
 * HTTP request from Params, and the base class runs it through the retrying OkHttp use case. The
 * response body is decoded into Result, and ResultTransformer then inspects the BackendResult. On
 * success the transformer yields Unit, so the decoded status string is not passed on to callers.
 */
package com.yandex.passport.data.network

import com.yandex.passport.common.coroutine.CoroutineDispatchers
import com.yandex.passport.common.network.BackendError
import com.yandex.passport.common.network.BackendResult
import com.yandex.passport.common.network.Requests
import com.yandex.passport.common.network.ResponseError
import com.yandex.passport.common.network.RetryingOkHttpUseCase
import com.yandex.passport.data.models.DataEnvironment
import com.yandex.passport.data.network.core.AbstractBackendRequest
import com.yandex.passport.data.network.core.BackendReporterWrapper
import com.yandex.passport.data.network.core.BackendRequestFactory
import com.yandex.passport.data.network.core.BackendResponseTransformer
import com.yandex.passport.data.network.core.BackendResultTransformer
import com.yandex.passport.data.network.core.CommonBackendQuery
import com.yandex.passport.data.network.core.RequestCreator
import com.yandex.passport.data.network.core.throwBackendError

import kotlinx.serialization.Serializable
import okhttp3.Request

class SmsCodeVerificationRequest(
    coroutineDispatchers: CoroutineDispatchers,
    okHttpRequestUseCase: RetryingOkHttpUseCase,
    backendReporter: BackendReporterWrapper,
    resultTransformer: ResultTransformer,
    private val requestFactory: RequestFactory
) : AbstractBackendRequest<SmsCodeVerificationRequest.Params, SmsCodeVerificationRequest.Result, ResponseError.DefaultErrorResponse, Unit>(
    coroutineDispatchers,
    backendReporter,
    okHttpRequestUseCase,
    responseTransformer = BackendResponseTransformer.create(SmsCodeVerificationRequest.Result.serializer()),
    resultTransformer = resultTransformer
) {
    /**
     * Hands the injected factory to the base class, which uses it to build the outgoing request.
     */
    override fun requestFactory(): RequestFactory = requestFactory

    /**
     * Must stay serializable, because its generated serializer is passed to
     * BackendResponseTransformer.create when the base class is constructed.
     */
    @Serializable
    data class Result(val status: String)

    /**
     * environment picks the requester's base URL, and authBySms picks which commit endpoint
     * receives trackId and code.
     */
    data class Params(
        val environment: DataEnvironment,
        val trackId: String,
        val code: String,
        val authBySms: Boolean
    )

    class ResultTransformer: BackendResultTransformer<Params, Result, ResponseError.DefaultErrorResponse, Unit> {
        /**
         * Success returns nothing; an error result is turned into a thrown exception rather than a
         * return value.
         */
        override fun transform(params: Params, result: BackendResult<Result, ResponseError.DefaultErrorResponse>) {
            when (result) {
                is BackendResult.Ok -> {}
                is BackendResult.Error -> {
                    val errors = result.errorResponse.errors
                    // The first backend error is thrown; an empty list is an internal failure.
                    errors.forEach {
                        it.throwBackendError()
                    }
                    // Reached when no call in the loop threw, for example when the error list is
                    // empty.
                    error("Internal error: Can't throw exception for error list $errors")
                }
            }
        }
    }

    class RequestFactory(
        private val requestCreator: RequestCreator,
        private val commonBackendQuery: CommonBackendQuery
    ) : BackendRequestFactory<Params> {
        override suspend fun createRequest(params: Params): Request {
            // The requester only supplies the base URL for the given environment here.
            val requester = requestCreator.createRequester(params.environment, 0L)
            return Requests.createPostRequest(requester.baseUrl) {
                // With authBySms true the request goes to confirm_tracked_secure/commit; with
                // false it goes to the plain confirm/commit path.
                addPathSegment(
                    if (params.authBySms) "/1/bundle/phone/confirm_tracked_secure/commit/"
                    else "/1/bundle/phone/confirm/commit/"
                )
                addFormField("track_id", params.trackId)
                addFormField("code", params.code)
                // Shared backend parameters are added to the same builder after the track_id and
                // code fields.
                commonBackendQuery.addCommonParams(this)
            }
        }
    }
}
