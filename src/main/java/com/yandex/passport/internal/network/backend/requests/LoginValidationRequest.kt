/*
 * Asks the backend to validate a login inside an existing track and reduces the answer to an
 * optional error string. `RequestFactory` builds a POST carrying the track id, the login and the
 * common query parameters. The base request sends it through the retrying OkHttp use case and
 * parses the body into `Result` or `DefaultErrorResponse`. `ResultTransformer` then returns null
 * when parsing into `Result` succeeded, whatever its status, or else the first backend error as
 * text.
 */
package com.yandex.passport.internal.network.backend.requests

import com.yandex.passport.common.coroutine.CoroutineDispatchers
import com.yandex.passport.common.network.BackendResult
import com.yandex.passport.common.network.ResponseError.DefaultErrorResponse
import com.yandex.passport.common.network.RetryingOkHttpUseCase
import com.yandex.passport.internal.Environment
import com.yandex.passport.internal.network.CommonBackendQuery
import com.yandex.passport.internal.network.RequestCreator
import com.yandex.passport.internal.network.backend.AbstractBackendRequest
import com.yandex.passport.internal.network.backend.BackendRequestFactory
import com.yandex.passport.internal.network.backend.BackendResponseTransformer
import com.yandex.passport.internal.network.backend.BackendResultTransformer
import com.yandex.passport.internal.report.reporters.BackendReporter

import kotlinx.serialization.Serializable
import kotlinx.serialization.serializer

import okhttp3.Request

internal class LoginValidationRequest(
    coroutineDispatchers: CoroutineDispatchers,
    okHttpRequestUseCase: RetryingOkHttpUseCase,
    backendReporter: BackendReporter,
    resultTransformer: ResultTransformer,
    override val requestFactory: RequestFactory,
) : AbstractBackendRequest<LoginValidationRequest.Params, LoginValidationRequest.Result, DefaultErrorResponse, String>(
    coroutineDispatchers,
    backendReporter,
    okHttpRequestUseCase,
    BackendResponseTransformer.create(serializer()),
    resultTransformer,
) {
    /**
     * `environment` selects the backend the requester is built for, and `trackId` must name a
     * track the backend already knows.
     */
    data class Params(
        val environment: Environment,
        val trackId: String,
        val login: String,
    )

    /**
     * Only `status` is read from a successful body, and the transformer does not check its value.
     */
    @Serializable
    data class Result(
        val status: String,
    )

    class ResultTransformer : BackendResultTransformer<Params, Result, DefaultErrorResponse, String> {
        override fun transform(params: Params, result: BackendResult<Result, DefaultErrorResponse>): String? {
            // `first()` needs at least one entry in `errors`. Only that entry is returned, and any
            // further errors are dropped.
            return when (result) {
                is BackendResult.Ok -> null
                is BackendResult.Error -> result.error.errors.first().toString()
            }
        }
    }

    class RequestFactory(
        private val requestCreator: RequestCreator,
        private val commonBackendQuery: CommonBackendQuery
    ) : BackendRequestFactory<Params> {
        override suspend fun createRequest(params: Params): Request {
            return requestCreator.createRequester(params.environment)
                .post("/1/bundle/validate/login/") {
                    parameter("track_id", params.trackId)
                    parameter("login", params.login)
                    // The common parameters are added inside the same builder, after the
                    // `track_id` and `login` fields.
                    commonBackendQuery.appendCommonParams(this)
                }
        }
    }
}
