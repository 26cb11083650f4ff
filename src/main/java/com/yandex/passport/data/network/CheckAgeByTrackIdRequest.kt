/*
 * Asks the backend, with an OAuth master token, whether the biometric face check for a given track
 * id recognized the face and finished its flow, and turns the answer into a
 * BiometricCheckAgeByTrackIdResult. RequestFactory builds the GET request from Params. The
 * response JSON is decoded into Result by a serializer-based transformer. ResultTransformer then
 * maps a success to the domain result, or turns backend errors into thrown exceptions. All of
 * these are handed to AbstractBackendRequest through the constructor.
 */
package com.yandex.passport.data.network

import com.yandex.passport.common.account.MasterToken
import com.yandex.passport.common.coroutine.CoroutineDispatchers
import com.yandex.passport.common.ebs.BiometricCheckAgeByTrackIdResult
import com.yandex.passport.common.network.BackendResult
import com.yandex.passport.common.network.Requests
import com.yandex.passport.common.network.ResponseError.DefaultErrorResponse
import com.yandex.passport.common.network.RetryingOkHttpUseCase
import com.yandex.passport.data.models.DataEnvironment
import com.yandex.passport.data.network.core.AbstractBackendRequest
import com.yandex.passport.data.network.core.BackendReporterWrapper
import com.yandex.passport.data.network.core.BackendRequestFactory
import com.yandex.passport.data.network.core.BackendResponseTransformer
import com.yandex.passport.data.network.core.BackendResultTransformer
import com.yandex.passport.data.network.core.CommonBackendQuery
import com.yandex.passport.data.network.core.RequestCreator
import com.yandex.passport.data.network.core.UsingMasterTokenParams
import com.yandex.passport.data.network.core.throwBackendError
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import okhttp3.Request

class CheckAgeByTrackIdRequest(
    coroutineDispatchers: CoroutineDispatchers,
    okHttpRequestUseCase: RetryingOkHttpUseCase,
    backendReporter: BackendReporterWrapper,
    private val requestFactory: RequestFactory,
    resultTransformer: ResultTransformer
) : AbstractBackendRequest<CheckAgeByTrackIdRequest.Params, CheckAgeByTrackIdRequest.Result, DefaultErrorResponse, BiometricCheckAgeByTrackIdResult>(
    coroutineDispatchers,
    backendReporter,
    okHttpRequestUseCase,
    responseTransformer = BackendResponseTransformer.create(CheckAgeByTrackIdRequest.Result.serializer()),
    resultTransformer = resultTransformer
) {

    /**
     * Returns the injected factory so the base class contract gets its request builder from the
     * constructor argument.
     */
    override fun requestFactory() = requestFactory

    data class Params(
        val masterToken: MasterToken,
        val trackId: String,
        val flowId: String?,
        val environment: DataEnvironment
    ) : UsingMasterTokenParams {
        /**
         * Exposes the raw token string for UsingMasterTokenParams, while the Authorization header
         * built below uses valueOrDash instead.
         */
        override val masterTokenValue: String get() = masterToken.value
    }

    /**
     * The snake_case keys map onto these properties; both are non-null without defaults, so a
     * response missing either key fails decoding.
     */
    @Serializable
    data class Result(
        @SerialName("is_face_recognized")
        val isFaceRecognized: Boolean,
        @SerialName("is_flow_successful")
        val isFlowSuccessful: Boolean
    )

    class RequestFactory(
        private val requestCreator: RequestCreator,
        private val commonBackendQuery: CommonBackendQuery
    ) : BackendRequestFactory<Params> {

        override suspend fun createRequest(params: Params): Request {
            val requester = requestCreator.createRequester(
                params.environment,
                0L
            )
            // The path, header and query parameters are all added onto the requester's base URL
            // for the chosen environment.
            return Requests.get(requester.baseUrl) {
                addPathSegment("1/bundle/biometrics/ebs/check_face_recognized/")
                addHeader("Authorization", "OAuth ${params.masterToken.valueOrDash}")
                addQueryParameter("track_id", params.trackId)
                // The optional flow id is left out of the query entirely when null, rather than
                // sent as an empty value.
                if (params.flowId != null) {
                    addQueryParameter("flow_id", params.flowId)
                }
                // Shared query parameters are appended last, after the ones specific to this
                // request.
                commonBackendQuery.addCommonParams(this)
            }
        }
    }

    class ResultTransformer : BackendResultTransformer<Params, Result, DefaultErrorResponse, BiometricCheckAgeByTrackIdResult> {

        override fun transform(
            params: Params,
            result: BackendResult<Result, DefaultErrorResponse>
        ): BiometricCheckAgeByTrackIdResult {
            return when (result) {
                is BackendResult.Ok -> with(result.response) {
                    // Both flags are copied straight across from the decoded response.
                    BiometricCheckAgeByTrackIdResult(isFaceRecognized, isFlowSuccessful)
                }
                is BackendResult.Error -> {
                    val errorResponse = result.errorResponse
                    val errors = errorResponse.errors
                    // The first reported error is rethrown as an exception
                    for (error in errors) {
                        error.throwBackendError()
                    }
                    // Reached only if the error list is empty or no entry caused a throw; error()
                    // then raises an IllegalStateException carrying the list.
                    error("Internal error: Can't throw exception for error list $errors")
                }
            }
        }
    }
}
