/*
 * Starts a biometric session on the backend by posting a biometric session id, plus an optional
 * flow id, authorized with the account's master token, and turns the reply into a
 * StartBiometricSessionResult. The request class hands its base class three pieces: its own
 * RequestFactory to build the HTTP call, a JSON transformer for Result, and the injected
 * ResultTransformer. The base class then passes the same Params and the parsed BackendResult to
 * transform. Known error codes become dedicated outcomes, and any other error is thrown.
 */
package com.yandex.passport.data.network

import com.yandex.passport.common.account.MasterToken
import com.yandex.passport.common.coroutine.CoroutineDispatchers
import com.yandex.passport.common.ebs.StartBiometricSessionResult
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
import com.yandex.passport.data.network.core.UsingMasterTokenParams
import com.yandex.passport.data.network.core.throwBackendError
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import okhttp3.Request

/**
 * The four type arguments are, in order, the input params, the parsed success body, the parsed
 * error body and the value returned to callers.
 */
internal class BiometricTrackInitRequest(
    coroutineDispatchers: CoroutineDispatchers,
    okHttpRequestUseCase: RetryingOkHttpUseCase,
    backendReporter: BackendReporterWrapper,
    private val requestFactory: RequestFactory,
    resultTransformer: ResultTransformer
) : AbstractBackendRequest<
    BiometricTrackInitRequest.Params,
    BiometricTrackInitRequest.Result,
    ResponseError.DefaultErrorResponse,
    StartBiometricSessionResult>(
    coroutineDispatchers = coroutineDispatchers,
    okHttpRequestUseCase = okHttpRequestUseCase,
    backendReporter = backendReporter,
    responseTransformer = BackendResponseTransformer.create(Result.serializer()),
    resultTransformer = resultTransformer
) {

    /**
     * Returns the injected factory, so the request's shape is defined only by RequestFactory
     * below.
     */
    override fun requestFactory(): BackendRequestFactory<Params> {
        return requestFactory
    }

    data class Params(
        val masterToken: MasterToken,
        val flowId: String?,
        val environment: DataEnvironment,
        val biometricSessionId: String,
    ) : UsingMasterTokenParams {
        /**
         * Lets code that only knows UsingMasterTokenParams read the master token's value.
         */
        override val masterTokenValue: String
            get() = masterToken.value
    }

    class RequestFactory(
        private val requestCreator: RequestCreator,
        private val commonBackendQuery: CommonBackendQuery
    ) : BackendRequestFactory<Params> {

        /**
         * The requester is chosen by the params' environment, and its baseUrl is the root that the
         * path segment is appended to.
         */
        override suspend fun createRequest(params: Params): Request = with(requestCreator.createRequester(params.environment, 0L)) {
            Requests.createPostRequest(baseUrl) {
                addPathSegment("1/bundle/biometrics/ebs/init_session/")
                // A null flowId leaves the flow_id field out entirely rather than sending an empty
                // value.
                params.flowId?.let {
                    addFormField("flow_id", it)
                }
                addFormField("biometric_session_id", params.biometricSessionId)
                // The header is the OAuth scheme followed by the token, so a token abc gives
                // "OAuth abc".
                addHeader("Authorization", "OAuth ${params.masterToken.token}")
                // Shared backend parameters are added after the request-specific fields and
                // header.
                commonBackendQuery.addCommonParams(this)
            }
        }
    }

    /**
     * Only track_id is read from a successful body, and it becomes the payload of
     * StartBiometricSessionResult.Success.
     */
    @Serializable
    data class Result(
        @SerialName("track_id")
        val trackId: String
    )

    class ResultTransformer : BackendResultTransformer<
        Params,
        Result,
        ResponseError.DefaultErrorResponse,
        StartBiometricSessionResult> {

        override fun transform(
            params: Params,
            result: BackendResult<Result, ResponseError.DefaultErrorResponse>
        ): StartBiometricSessionResult =
            when (result) {
                is BackendResult.Ok -> StartBiometricSessionResult.Success(
                    result.response.trackId
                )
                is BackendResult.Error -> {
                    // The error body may carry several codes, and each check below searches the
                    // whole list, not just its first entry.
                    val error = result.errorResponse
                    // The checks run in order, so when several known codes are present the
                    // earliest branch wins. For example, a list holding both CONSENT_NEEDED and
                    // BIO_INCORRECT yields ConsentNeeded.
                    when {
                        error.errors.contains(BackendError.BIOMETRICS_EBS_VERIFIED_AGE_RESTRICTION) -> {
                            StartBiometricSessionResult.VerifiedAgeRestriction
                        }
                        error.errors.contains(BackendError.BIOMETRICS_EBS_CONSENT_NEEDED) -> {
                            StartBiometricSessionResult.ConsentNeeded
                        }
                        error.errors.contains(BackendError.BIOMETRICS_EBS_BIO_INCORRECT) -> {
                            StartBiometricSessionResult.BioIncorrect
                        }
                        error.errors.contains(BackendError.BIOMETRICS_EBS_REGISTRATION_PENDING) -> {
                            StartBiometricSessionResult.EbsRegistrationPending
                        }
                        // Throws for the first reported error, or an IllegalStateException if there is none
                        else -> error.errors.firstOrNull()?.throwBackendError() ?: throw IllegalStateException("Internal error: no error in ${error.errors}")
                    }
                }
            }
    }
}
