/*
 * Opens a QR sign-in track with a POST to the password submit endpoint with with_code=1, and
 * decodes the link pieces, the expiry and the track id from the answer. RequestFactory builds the
 * form, and BaseBackendRequest receives it with Result's serializer. The request carries no
 * account credential: only the client host header, an empty cookie header, the form fields and the
 * common query parameters.
 */
package com.yandex.passport.data.network

import com.yandex.passport.common.coroutine.CoroutineDispatchers
import com.yandex.passport.common.network.Requests
import com.yandex.passport.common.network.RetryingOkHttpUseCase
import com.yandex.passport.data.models.DataEnvironment
import com.yandex.passport.data.network.core.BackendReporterWrapper
import com.yandex.passport.data.network.core.BackendRequestFactory
import com.yandex.passport.data.network.core.BaseBackendRequest
import com.yandex.passport.data.network.core.CommonBackendQuery
import com.yandex.passport.data.network.core.HostDispatcher
import com.yandex.passport.data.network.core.RequestCreator
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import okhttp3.Request

/**
 * Starts a sign-in by QR code: the server opens a track and gives the link another device opens
 * to sign this one in. The track is then polled with [GetTrackFromMagicRequest].
 */
class GetQrLinkRequest(
    coroutineDispatchers: CoroutineDispatchers,
    okHttpRequestUseCase: RetryingOkHttpUseCase,
    backendReporter: BackendReporterWrapper,
    private val requestFactory: RequestFactory,
) : BaseBackendRequest<GetQrLinkRequest.Params, GetQrLinkRequest.Result>(
    coroutineDispatchers,
    backendReporter,
    okHttpRequestUseCase,
    Result.serializer()
) {

    override fun requestFactory() = requestFactory

    /**
     * environment selects both the requester's base url and the Ya-Client-Host value, so the two
     * always refer to the same environment.
     */
    data class Params(
        val environment: DataEnvironment,
        val qrPath: String?,
    )

    /**
     * None of the seven fields has a default, so a body that lacks any of them, such as track_id,
     * fails to deserialize instead of producing a partial Result.
     */
    @Serializable
    data class Result(
        val status: String,
        @SerialName("request_body")
        val requestBody: String,
        @SerialName("link_path")
        val linkPath: String,
        @SerialName("link_prefix")
        val linkPrefix: String,
        @SerialName("expiration_millis")
        val expirationMillis: Long,
        @SerialName("autoprefixisation_minutes")
        val autoprefixisationMinutes: Int,
        @SerialName("track_id")
        val trackId: String,
    )

    class RequestFactory(
        private val requestCreator: RequestCreator,
        private val commonBackendQuery: CommonBackendQuery,
        private val hostDispatcher: HostDispatcher,
    ) : BackendRequestFactory<Params> {

        override suspend fun createRequest(params: Params): Request {
            // Params has no location, so 0L is always passed and only the environment picks the
            // requester.
            val requester = requestCreator.createRequester(params.environment, 0L)
            return Requests.createPostRequest(requester.baseUrl) {
                addPathSegment("/2/bundle/auth/password/submit/")
                // The host comes from HostDispatcher for the same environment as the base url.
                addHeader("Ya-Client-Host", hostDispatcher.getHost(params.environment))
                // The cookie header is always sent, with an empty value.
                addHeader("Ya-Client-Cookie", "")
                // with_code is always "1". qr_path comes after it only when the caller provides
                // one.
                addFormField("with_code", "1")
                // Left out of the form when the caller gives no path.
                addFormField("qr_path", params.qrPath)
                commonBackendQuery.addCommonParams(this)
            }
        }
    }
}
