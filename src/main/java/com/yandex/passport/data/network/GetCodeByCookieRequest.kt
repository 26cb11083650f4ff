package com.yandex.passport.data.network

import com.yandex.passport.common.coroutine.CoroutineDispatchers
import com.yandex.passport.common.network.Requests
import com.yandex.passport.common.network.RetryingOkHttpUseCase
import com.yandex.passport.data.models.DataEnvironment
import com.yandex.passport.data.network.core.BackendReporterWrapper
import com.yandex.passport.data.network.core.BackendRequestFactory
import com.yandex.passport.data.network.core.BaseBackendRequest
import com.yandex.passport.data.network.core.CommonBackendQuery
import com.yandex.passport.data.network.core.RequestCreator
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import okhttp3.Request

class GetCodeByCookieRequest(
    coroutineDispatchers: CoroutineDispatchers,
    okHttpRequestUseCase: RetryingOkHttpUseCase,
    backendReporter: BackendReporterWrapper,
    private val requestFactory: RequestFactory
) : BaseBackendRequest<GetCodeByCookieRequest.Params, GetCodeByCookieRequest.Result>(
    coroutineDispatchers,
    backendReporter,
    okHttpRequestUseCase,
    GetCodeByCookieRequest.Result.serializer()
) {
    data class Params(
        val environment: DataEnvironment,
        val cookies: String,
        val cookieHost: String,
        val clientId: String,
        val clientSecret: String
    )

    override fun requestFactory() = requestFactory

    /**
     * A response without "expires_in" decodes with expiresIn set to Int.MAX_VALUE. A missing
     * "code" fails decoding. Status is parsed but stays private to this class.
     */
    @Serializable
    data class Result(
        private val status: String,
        @SerialName("code")
        val codeValue: String,
        @SerialName("expires_in")
        val expiresIn: Int = Int.MAX_VALUE
    )

    class RequestFactory(
        private val requestCreator: RequestCreator,
        private val commonBackendQuery: CommonBackendQuery
    ) : BackendRequestFactory<Params> {
        override suspend fun createRequest(params: Params): Request {
            val requester = requestCreator.createRequester(params.environment, 0L)
            return Requests.postRequestBuilder(requester.getBaseUrl()) {
                addPathSegment("/1/bundle/auth/oauth/code_for_am/")
                // The caller's cookie string and its host go out as custom headers, not as this
                // request's own Cookie header.
                addHeader("Ya-Client-Cookie", params.cookies)
                addHeader("Ya-Client-Host", params.cookieHost)
                addFormField("client_id", params.clientId)
                addFormField("client_secret", params.clientSecret)
                // The receiver is the postRequestBuilder scope, so the shared query goes onto this
                // same request after the client credentials.
                commonBackendQuery.addCommonParams(this@postRequestBuilder)
            }
        }
    }
}
