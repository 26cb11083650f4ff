/*
 * Builds the backend call that fetches a push two-factor code for an account. Callers fill Params,
 * and RequestFactory turns them into a GET request. The class hands Result.serializer() to
 * BaseBackendRequest together with the dispatchers, reporter and retrying HTTP use case, so the
 * response body is read into Result.
 */
package com.yandex.passport.internal.network.backend.requests

import com.yandex.passport.common.account.MasterToken
import com.yandex.passport.common.coroutine.CoroutineDispatchers
import com.yandex.passport.common.network.Requests
import com.yandex.passport.common.network.RetryingOkHttpUseCase
import com.yandex.passport.internal.Environment
import com.yandex.passport.internal.network.CommonBackendQuery
import com.yandex.passport.internal.network.RequestCreator
import com.yandex.passport.internal.network.backend.BackendRequestFactory
import com.yandex.passport.internal.network.backend.BaseBackendRequest
import com.yandex.passport.internal.report.reporters.BackendReporter
import kotlinx.serialization.Serializable
import okhttp3.Request

internal class GetPush2faCodeRequest(
    coroutineDispatchers: CoroutineDispatchers,
    okHttpRequestUseCase: RetryingOkHttpUseCase,
    backendReporter: BackendReporter,
    override val requestFactory: RequestFactory,
) : BaseBackendRequest<GetPush2faCodeRequest.Params, GetPush2faCodeRequest.Result>(
    coroutineDispatchers,
    backendReporter,
    okHttpRequestUseCase,
    Result.serializer()
) {

    data class Params(
        val environment: Environment,
        val locationId: Long,
        val masterToken: MasterToken,
        val trackId: String,
    )

    /**
     * otp defaults to null, so a response that carries only status still decodes, and callers must
     * check otp for null before using it.
     */
    @Serializable
    data class Result(
        val status: String,
        val otp: String? = null,
    )

    class RequestFactory(
        private val requestCreator: RequestCreator,
        private val commonBackendQuery: CommonBackendQuery
    ) : BackendRequestFactory<Params> {

        override suspend fun createRequest(params: Params): Request {
            // The base URL is looked up on each call from the environment and locationId in Params
            // rather than being fixed in the factory.
            val requester = requestCreator.create(params.environment, params.locationId)
            return Requests.get(requester.baseUrl) {
                path("/1/bundle/push/2fa/get_code/")
                // The master token goes out as an OAuth credential in this header, not as a query
                // argument, so it never appears in the URL.
                header("Ya-Consumer-Authorization", "OAuth ${params.masterToken.value}")
                argument("track_id", params.trackId)
                // The shared common arguments are added after the request-specific path, header
                // and track_id.
                commonBackendQuery.applyTo(this)
            }
        }
    }
}
