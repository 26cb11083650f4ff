/*
 * Sends an SMS confirmation code for a tracked session to the backend and turns the reply into
 * either normal completion or a thrown exception. RequestFactory builds a POST on the
 * environment's base URL, choosing one of two endpoint paths by the authBySms flag. The base
 * request class decodes the reply into Result or a default error response. ResultTransformer then
 * returns Unit on success or throws for the errors in a failed reply.
 */
package com.yandex.passport.internal.network.backend.requests

import com.yandex.passport.common.coroutine.CoroutineDispatchers
import com.yandex.passport.common.network.BackendError
import com.yandex.passport.common.network.BackendResult
import com.yandex.passport.common.network.Requests
import com.yandex.passport.common.network.ResponseError
import com.yandex.passport.common.network.RetryingOkHttpUseCase
import com.yandex.passport.internal.Environment
import com.yandex.passport.internal.network.CommonBackendQuery
import com.yandex.passport.internal.network.RequestCreator
import com.yandex.passport.internal.network.backend.AbstractBackendRequest
import com.yandex.passport.internal.network.backend.BackendRequestFactory
import com.yandex.passport.internal.network.backend.BackendResponseTransformer
import com.yandex.passport.internal.network.backend.BackendResultTransformer
import com.yandex.passport.internal.network.backend.throwException
import com.yandex.passport.internal.report.reporters.BackendReporter

import kotlinx.serialization.Serializable
import okhttp3.Request

internal class SmsCodeVerificationRequest(
    coroutineDispatchers: CoroutineDispatchers,
    okHttpRequestUseCase: RetryingOkHttpUseCase,
    backendReporter: BackendReporter,
    resultTransformer: ResultTransformer,
    requestFactory: RequestFactory
) : AbstractBackendRequest<Params, Result, ResponseError.DefaultErrorResponse, Unit>(
    coroutineDispatchers,
    backendReporter,
    okHttpRequestUseCase,
    BackendResponseTransformer.create(Result.serializer()),
    resultTransformer,
) {

    override val requestFactory: RequestFactory = requestFactory

    internal class RequestFactory(
        private val requestCreator: RequestCreator,
        private val commonBackendQuery: CommonBackendQuery,
    ) : BackendRequestFactory<Params> {
        override suspend fun createRequest(params: Params): Request {
            val requester = requestCreator.createRequester(params.environment, 0L)
            return Requests.post(requester.baseUrl) {
                path(urlPath(params.authBySms))
                param("track_id", params.trackId)
                param("code", params.code)
                // Common backend query values are added inside the same builder, after track_id
                // and code.
                commonBackendQuery.applyTo(this)
            }
        }

        /**
         * Example: authBySms true selects the confirm_tracked_secure commit path, and false
         * selects the plain confirm commit path.
         */
        private fun urlPath(authBySms: Boolean) = when {
            authBySms -> "/1/bundle/phone/confirm_tracked_secure/commit/"
            else -> "/1/bundle/phone/confirm/commit/"
        }
    }

    internal data class Params(
        val environment: Environment,
        val trackId: String,
        val code: String,
        val authBySms: Boolean,
    )

    /**
     * Only the status field is decoded from a successful reply, and ResultTransformer never reads
     * it.
     */
    @Serializable
    internal data class Result(
        val status: String
    )

    internal class ResultTransformer : BackendResultTransformer<Params, Result, ResponseError.DefaultErrorResponse, Unit> {

        override fun transform(params: Params, result: BackendResult<Result, ResponseError.DefaultErrorResponse>) {
            return throwOnError(params, result)
        }

        /**
         * Throws an exception for the first backend error of a failed result.
         */
        private fun throwOnError(params: Params, result: BackendResult<Result, ResponseError.DefaultErrorResponse>) {
            // An Ok result returns at once, so success ends with Unit whatever the status string
            // holds.
            val errors = when (result) {
                is BackendResult.Ok -> return
                is BackendResult.Error -> result.error.errors
            }

            // If throwException returns instead of throwing for an element, the loop moves on to
            // the next one.
            errors.forEach { error ->
                BackendError.throwException(error)
            }

            // Reached when the error list is empty or no element caused a throw; error() raises
            // IllegalStateException with the list in its message.
            error("Internal error: Can't throw exception for error list $errors")
        }
    }
}
