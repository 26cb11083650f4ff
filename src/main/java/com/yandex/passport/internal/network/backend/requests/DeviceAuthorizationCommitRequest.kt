/*
 * Commits a device authorization by posting a user code, client id and language to the backend,
 * authorized by a master token in a consumer authorization header. RequestFactory builds the POST
 * against the base URL chosen from the environment and location id, then adds the common backend
 * query fields. execute runs the base implementation, hands its outcome to BackendReporter under
 * the DeviceAuthorizationCommit event, and returns the same outcome unchanged. The decoded Result
 * holds only a status, so a decoded response is the whole useful answer.
 */
package com.yandex.passport.internal.network.backend.requests

import com.yandex.passport.common.coroutine.CoroutineDispatchers
import com.yandex.passport.common.network.PostRequestBuilder
import com.yandex.passport.common.network.RetryingOkHttpUseCase
import com.yandex.passport.internal.Environment
import com.yandex.passport.internal.network.CommonBackendQuery
import com.yandex.passport.internal.network.RequestCreator
import com.yandex.passport.internal.network.backend.BackendRequestFactory
import com.yandex.passport.internal.network.backend.BaseBackendRequest
import com.yandex.passport.internal.report.Events
import com.yandex.passport.internal.report.reporters.BackendReporter
import kotlinx.serialization.Serializable

internal class DeviceAuthorizationCommitRequest(
    coroutineDispatchers: CoroutineDispatchers,
    okHttpRequestUseCase: RetryingOkHttpUseCase,
    private val backendReporter: BackendReporter,
    private val requestFactory: RequestFactory
) : BaseBackendRequest<DeviceAuthorizationCommitRequest.Params, DeviceAuthorizationCommitRequest.Result>(
    coroutineDispatchers,
    backendReporter,
    okHttpRequestUseCase,
    Result.serializer()
) {

    override fun getRequestFactory(): RequestFactory = requestFactory

    // Reports the backend outcome before handing it back to the caller.
    override suspend fun execute(params: Params): kotlin.Result<Result> {
        val result = super.execute(params)
        // Receives the kotlin.Result whether it holds a value or a failure, and the same instance
        // is then returned, so reporting does not change what the caller sees.
        backendReporter.reportResult(result, Events.Backend.DeviceAuthorizationCommit)
        return result
    }

    data class Params(
        val environment: Environment,
        val locationId: Long,
        val masterToken: String,
        val userCode: String,
        val clientId: String,
        val language: String
    )

    class RequestFactory(
        private val requestCreator: RequestCreator,
        private val commonBackendQuery: CommonBackendQuery
    ) : BackendRequestFactory<Params> {

        override suspend fun createRequest(params: Params) =
            PostRequestBuilder(requestCreator.create(params.environment, params.locationId).baseUrl)
                .apply {
                    setPath(DEVICE_AUTHORIZATION_COMMIT_METHOD)
                    // The value is "OAuth " followed by the token, so a token abc gives "OAuth
                    // abc"; it travels as a header, not as a form parameter.
                    addHeader(YANDEX_CONSUMER_AUTHORIZATION_HEADER_NAME, "OAuth ${params.masterToken}")
                    addParam(CODE_QUERY_NAME, params.userCode)
                    addParam(CLIENT_ID_QUERY_NAME, params.clientId)
                    addParam(LANGUAGE_QUERY_NAME, params.language)
                    commonBackendQuery(this)
                }
                .build()
    }

    @Serializable
    data class Result(private val status: String)

    private companion object {
        const val DEVICE_AUTHORIZATION_COMMIT_METHOD = "/1/device/authorize/commit/"

        const val YANDEX_CONSUMER_AUTHORIZATION_HEADER_NAME = "Ya-Consumer-Authorization"

        const val CODE_QUERY_NAME = "code"
        const val CLIENT_ID_QUERY_NAME = "client_id"
        const val LANGUAGE_QUERY_NAME = "language"
    }
}
