/*
 * Turns a master token into a list of cookie strings by building a POST request and parsing the
 * JSON reply. The base request class gets a factory that builds the HTTP call from Params, a
 * transformer that decodes the body into Result, and a transformer that turns that into the final
 * value.
 */
package com.yandex.passport.internal.network.backend.requests

import com.yandex.passport.common.coroutine.CoroutineDispatchers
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
import com.yandex.passport.internal.report.reporters.BackendReporter
import kotlinx.serialization.Serializable
import okhttp3.Request

/**
 * The type arguments name Result as both the parsed body and the returned value, and
 * DefaultErrorResponse as the error shape.
 */
class GetCookieByTokenRequest(
    coroutineDispatchers: CoroutineDispatchers,
    okHttpRequestUseCase: RetryingOkHttpUseCase,
    backendReporter: BackendReporter,
    requestFactory: RequestFactory
) : AbstractBackendRequest<GetCookieByTokenRequest.Params, GetCookieByTokenRequest.Result, ResponseError.DefaultErrorResponse, GetCookieByTokenRequest.Result>(
    coroutineDispatchers,
    backendReporter,
    okHttpRequestUseCase,
    BackendResponseTransformer.create(Result.serializer()),
    BackendResultTransformer.create()
) {

    /**
     * The decoded body must contain the keys status and cookies, because Result.serializer() is
     * the decoder given to BackendResponseTransformer.
     */
    @Serializable
    data class Result(
        val status: String,
        val cookies: List<String>
    ) {
    }

    data class Params(
        val environment: Environment,
        val locationId: Long,
        val masterToken: String
    )

    class RequestFactory(
        private val requestCreator: RequestCreator,
        private val commonBackendQuery: CommonBackendQuery
    ) : BackendRequestFactory<Params> {

        override suspend fun createRequest(params: Params): Request {
            // The environment and locationId together pick which requester, and so which backend
            // host, receives the call.
            val requester = requestCreator.createRequester(params.environment, params.locationId)
            // Exchanges the master token for session cookies of the passport host
            return Requests.post(requester) {
                path("/1/bundle/auth/token/instantly/")
                header("Ya-Client-Host", "passport.example")
                header("Ya-Client-Cookie", "")
                // The token goes only in this header, never in the body or query; a token "abc"
                // becomes "OAuth abc".
                header("Ya-Consumer-Authorization", "OAuth ${params.masterToken}")
                // The shared query parameters are added to the same builder after the
                // request-specific headers.
                commonBackendQuery.addParams(this)
            }
        }
    }

    /**
     * The base class builds each request through this factory, which is the one passed to the
     * constructor.
     */
    override val requestFactory: RequestFactory = requestFactory
}
