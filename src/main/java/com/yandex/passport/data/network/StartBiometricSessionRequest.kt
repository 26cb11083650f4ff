/*
 * Starts a biometric session by sending an authorized form POST and turns the backend reply into a
 * BiometricSession or a thrown error. RequestFactory builds the HTTP request from Params. Result
 * is the decoded response body, read by a transformer built from its serializer. ResultTransformer
 * maps that result to a BiometricSession. These pieces are handed to AbstractBackendRequest, and
 * requestFactory() returns the injected factory.
 */
package com.yandex.passport.data.network

import com.yandex.passport.common.account.MasterToken
import com.yandex.passport.common.coroutine.CoroutineDispatchers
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
 * Only requestFactory is kept as a field, because requestFactory() must return it; every other
 * collaborator goes straight to the superclass constructor.
 */
internal class StartBiometricSessionRequest(
    coroutineDispatchers: CoroutineDispatchers,
    okHttpRequestUseCase: RetryingOkHttpUseCase,
    backendReporter: BackendReporterWrapper,
    private val requestFactory: RequestFactory,
    resultTransformer: ResultTransformer,
) : AbstractBackendRequest<StartBiometricSessionRequest.Params, StartBiometricSessionRequest.Result, ResponseError.DefaultErrorResponse, StartBiometricSessionRequest.BiometricSession>(
    coroutineDispatchers = coroutineDispatchers,
    backendReporter = backendReporter,
    okHttpRequestUseCase = okHttpRequestUseCase,
    responseTransformer = BackendResponseTransformer.create(Result.serializer()),
    resultTransformer = resultTransformer,
) {
    data class Params(
        val masterToken: MasterToken,
        val trackId: String,
        val flowId: String?,
        val environment: DataEnvironment,
    ) : UsingMasterTokenParams {

        /**
         * Gives the raw token string to code that sees these params only as
         * UsingMasterTokenParams.
         */
        override val masterTokenValue: String
            get() = masterToken.token
    }

    data class BiometricSession(
        val redirectUri: String,
        val esiaSessionId: String,
        val sid: String,
        val esiaCookie: String,
        val tibHost: String?,
    )

    class RequestFactory(
        private val requestCreator: RequestCreator,
        private val commonBackendQuery: CommonBackendQuery,
    ) : BackendRequestFactory<Params> {

        override suspend fun createRequest(params: Params): Request {
            // The requester for the chosen environment supplies the base URL that the path segment
            // is appended to.
            val requester = requestCreator.createRequester(params.environment, 0L)

            return Requests.createPostRequest(requester.baseUrl) {
                addPathSegment("1/bundle/biometrics/ebs/start_session/")
                // The master token goes in the OAuth Authorization header, not in the form body.
                addHeader("Authorization", "OAuth ${params.masterToken.value}")
                addFormField("track_id", params.trackId)
                // When flowId is null the flow_id field is left out entirely rather than sent
                // empty.
                if (params.flowId != null) {
                    addFormField("flow_id", params.flowId)
                }
                // Common backend parameters are added last, to the same builder as the fields
                // above.
                commonBackendQuery.addCommonParams(this)
            }
        }
    }

    /**
     * Only tib_host may be missing from the JSON and then defaults to null; set_cookie is stored
     * as esiaCookie.
     */
    @Serializable
    data class Result(
        @SerialName("redirect_uri")
        val redirectUri: String,
        @SerialName("esia_session_id")
        val esiaSessionId: String,
        @SerialName("sid")
        val sid: String,
        @SerialName("set_cookie")
        val esiaCookie: String,
        @SerialName("tib_host")
        val tibHost: String? = null
    )

    class ResultTransformer : BackendResultTransformer<Params, Result, ResponseError.DefaultErrorResponse, BiometricSession> {
        override fun transform(
            request: Params,
            result: BackendResult<Result, ResponseError.DefaultErrorResponse>,
        ): BiometricSession {
            // Ok is copied field by field. For Error, throwBackendError is called on each listed
            // error, and the first one that throws ends the method. If the list is empty, or no
            // error throws, error() raises IllegalStateException naming the list; an empty list
            // gives a message ending in "[]".
            return when (result) {
                is BackendResult.Ok -> BiometricSession(
                    redirectUri = result.response.redirectUri,
                    esiaSessionId = result.response.esiaSessionId,
                    sid = result.response.sid,
                    esiaCookie = result.response.esiaCookie,
                    tibHost = result.response.tibHost
                )
                is BackendResult.Error -> result.errorResponse.errors.also { errors ->
                    errors.forEach { error ->
                        error.throwBackendError()
                    }
                }
                    .let { unreachedObject ->
                        error("Internal error: Can't throw exception for error list $unreachedObject")
                    }
            }
        }
    }

    override fun requestFactory(): RequestFactory {
        return requestFactory
    }
}
