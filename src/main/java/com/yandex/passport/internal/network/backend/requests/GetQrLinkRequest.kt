/*
 * Requests the data for a QR-code login by sending a POST to the password submit bundle with
 * with_code set. The JSON answer carries the QR link, track id, CSRF token, user code, lifetime
 * and verification URL. Params holds only the environment. RequestFactory builds the form request,
 * and BaseBackendRequest decodes the body with Result.serializer().
 */
package com.yandex.passport.internal.network.backend.requests

import com.yandex.passport.common.coroutine.CoroutineDispatchers
import com.yandex.passport.common.network.Requests
import com.yandex.passport.common.network.RetryingOkHttpUseCase
import com.yandex.passport.internal.Environment
import com.yandex.passport.internal.network.CommonBackendQuery
import com.yandex.passport.internal.network.RequestCreator
import com.yandex.passport.internal.network.backend.BackendRequestFactory
import com.yandex.passport.internal.network.backend.BaseBackendRequest
import com.yandex.passport.internal.report.reporters.BackendReporter
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import okhttp3.Request

internal class GetQrLinkRequest(
    coroutineDispatchers: CoroutineDispatchers,
    okHttpRequestUseCase: RetryingOkHttpUseCase,
    backendReporter: BackendReporter,
    override val requestFactory: RequestFactory,
) : BaseBackendRequest<GetQrLinkRequest.Params, GetQrLinkRequest.Result>(
    coroutineDispatchers,
    backendReporter,
    okHttpRequestUseCase,
    Result.serializer()
) {

    data class Params(
        val environment: Environment,
    )

    /**
     * No field has a default, so kotlinx.serialization rejects a response that omits any of them
     * instead of filling it in. SerialName maps snake_case JSON keys such as qr_url and expires_in
     * onto the Kotlin names.
     */
    @Serializable
    data class Result(
        val status: String,
        @SerialName("qr_url")
        val url: String,
        @SerialName("track_id")
        val trackId: String,
        @SerialName("csrf_token")
        val csrfToken: String,
        @SerialName("user_code")
        val userCode: String,
        @SerialName("expires_in")
        val expiresIn: Long,
        @SerialName("verification_url")
        val verificationUrl: String,
    )

    class RequestFactory(
        private val requestCreator: RequestCreator,
        private val commonBackendQuery: CommonBackendQuery
    ) : BackendRequestFactory<Params> {
        override suspend fun createRequest(params: Params): Request {
            // The location id is fixed here rather than taken from Params, so callers cannot
            // choose it.
            val requester = requestCreator.create(params.environment, 0L)
            return Requests.post(requester.baseUrl) {
                path("/2/bundle/auth/password/submit/")
                // Both client headers carry constant values and are sent unchanged on every call.
                header("Ya-Client-Host", "accounts.example")
                header("Ya-Client-Cookie", "")
                // with_code travels as form data in the POST body, not as a URL query argument,
                // and comes before the shared common arguments.
                formArgument("with_code", "1")
                commonBackendQuery.applyTo(this)
            }
        }
    }

}
