package com.yandex.passport.internal.network.backend.requests

import com.yandex.passport.common.coroutine.CoroutineDispatchers
import com.yandex.passport.common.network.PostRequestBuilder
import com.yandex.passport.common.network.RetryingOkHttpUseCase
import com.yandex.passport.common.url.CommonUrl
import com.yandex.passport.internal.Environment
import com.yandex.passport.internal.MasterToken
import com.yandex.passport.internal.analytics.BackendReporter
import com.yandex.passport.internal.network.CommonBackendQuery
import com.yandex.passport.internal.network.RequestCreator
import com.yandex.passport.internal.network.backend.BackendRequestFactory
import com.yandex.passport.internal.network.backend.BaseBackendRequest
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.serializer
import okhttp3.Request

internal class AuthXTokenRequest(
    coroutineDispatchers: CoroutineDispatchers,
    okHttpRequestUseCase: RetryingOkHttpUseCase,
    backendReporter: BackendReporter,
    private val requestFactory: RequestFactory
) : BaseBackendRequest<AuthXTokenRequest.Params, AuthXTokenRequest.Result>(
    coroutineDispatchers,
    backendReporter,
    okHttpRequestUseCase,
    serializer<Result>()
) {
    class RequestFactory(
        private val requestCreator: RequestCreator,
        private val commonBackendQuery: CommonBackendQuery
    ) : BackendRequestFactory<Params> {

        override suspend fun createRequest(params: Params): Request {
            // The base URL is chosen per environment, so the same params with another environment
            // reach another host.
            return PostRequestBuilder(requestCreator.createRequester(params.environment).baseUrl)
                .apply {
                    path("/1/bundle/auth/x_token/")
                    // Authorizes the call with the master token in the OAuth scheme, sent as a
                    // consumer header rather than Authorization.
                    header("Ya-Consumer-Authorization", "OAuth ${params.masterToken.valueOrDash}")
                    query("type", "x-token")
                    query("retpath", params.returnUrl)
                    query("yandexuid", params.yandexUidCookieValue)
                    // Shared backend query parameters are added last, after the request-specific
                    // ones.
                    commonBackendQuery.appendTo(this)
                }
                .build()
        }
    }

    override fun getRequestFactory(): RequestFactory {
        return requestFactory
    }

    /**
     * All three fields are required non-null strings, so a response lacking track_id or
     * passport_host fails to deserialize instead of yielding a partial Result.
     */
    @Serializable
    data class Result(
        val status: String,
        @SerialName("track_id")
        val trackId: String,
        @SerialName("passport_host")
        val host: String
    )

    data class Params(
        val environment: Environment,
        val masterToken: MasterToken,
        val returnUrl: CommonUrl,
        val yandexUidCookieValue: String?
    )
}
