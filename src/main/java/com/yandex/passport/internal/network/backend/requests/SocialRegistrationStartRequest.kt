/*
 * Starts social registration by posting the user's master token to the backend's
 * /1/bundle/complete/submit/ path and mapping the reply. RequestFactory builds the OkHttp request
 * from Params. The constructor passes the dispatchers, reporter, retrying HTTP use case, a
 * serializer-based transformer for Result and a ResultTransformer to AbstractBackendRequest.
 * ResultTransformer turns a successful Result into SocialRegistrationStartResponse and turns a
 * backend error into an exception.
 */
package com.yandex.passport.internal.network.backend.requests

import com.yandex.passport.common.account.MasterToken
import com.yandex.passport.common.coroutine.CoroutineDispatchers
import com.yandex.passport.common.exception.InvalidTokenException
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
import com.yandex.passport.internal.network.backend.throwBackendError
import com.yandex.passport.internal.network.response.SocialRegistrationStartResponse
import com.yandex.passport.internal.report.reporters.BackendReporter
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.serializer
import okhttp3.Request

class SocialRegistrationStartRequest(
    coroutineDispatchers: CoroutineDispatchers,
    okHttpRequestUseCase: RetryingOkHttpUseCase,
    backendReporter: BackendReporter,
    resultTransformer: ResultTransformer,
    override val requestFactory: RequestFactory
) : AbstractBackendRequest<Params, Result, ResponseError.DefaultErrorResponse, SocialRegistrationStartResponse>(
    coroutineDispatchers,
    backendReporter,
    okHttpRequestUseCase,
    BackendResponseTransformer(serializer<Result>()),
    resultTransformer
) {

    class RequestFactory(
        private val requestCreator: RequestCreator,
        private val commonBackendQuery: CommonBackendQuery,
    ) : BackendRequestFactory<Params> {
        /**
         * The base URL comes from the requester for params.environment, so the same Params fields
         * select both the host and the headers.
         */
        @Throws(InvalidTokenException::class)
        override suspend fun createRequest(params: Params): Request {
            val environment = params.environment
            return Requests.post(requestCreator.getRequester(environment).baseUrl) {
                path("/1/bundle/complete/submit/")
                header(
                    "Ya-Client-Accept-Language",
                    params.language
                )
                // The master token travels as an OAuth-style consumer authorization header rather
                // than as a body parameter.
                header(
                    "Ya-Consumer-Authorization",
                    "OAuth ${params.masterToken.value}"
                )
                // Always sent as the literal string "true".
                param("can_handle_neophonish", "true")
                // Applied last, so the shared query parameters are added to the builder after the
                // request-specific path, headers and flag.
                commonBackendQuery.applyTo(this)
            }
        }
    }

    class ResultTransformer :
        BackendResultTransformer<Params, Result, ResponseError.DefaultErrorResponse, SocialRegistrationStartResponse> {
        override fun transform(
            params: Params,
            result: BackendResult<Result, ResponseError.DefaultErrorResponse>
        ): SocialRegistrationStartResponse {
            return when (result) {
                is BackendResult.Ok -> {
                    // Names are read through nullable account and person, so a reply without them
                    // yields null first and last names instead of failing.
                    val successResponse = result.value
                    SocialRegistrationStartResponse(
                        successResponse.trackId,
                        successResponse.account?.person?.firstname,
                        successResponse.account?.person?.lastname,
                        successResponse.state
                    )
                }
                is BackendResult.Error -> {
                    // The first reported error is turned into an exception
                    result.error.errors.forEach { backendError ->
                        throwBackendError(backendError)
                    }

                    // Runs only if the loop finishes, for example when the error list is empty, so
                    // an error result never returns a response.
                    error("Internal error: Can't throw exception for error list ${result.error.errors}")
                }
            }
        }
    }

    /**
     * Shape of the successful JSON body: trackId (from track_id) and status have no defaults and
     * must be present, while a missing account becomes null and a missing state becomes an empty
     * string.
     */
    @Serializable
    data class Result(
        val status: String,
        val account: Account? = null,
        @SerialName("track_id")
        val trackId: String,
        val state: String = ""
    )

    @Serializable
    data class Account(
        val person: Person? = null
    )

    @Serializable
    data class Person(
        val firstname: String? = null,
        val lastname: String? = null
    )

    /**
     * Inputs for one call: environment selects the host, the token fills the authorization header
     * and language fills the accept-language header.
     */
    data class Params(
        val environment: Environment,
        val masterToken: MasterToken,
        val language: String
    )
}
