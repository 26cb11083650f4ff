/*
 * Exchanges a browser cookie for an authorization code. RequestFactory builds a POST to the code
 * endpoint: the cookie and its host go in headers, and the environment's master client credentials
 * go in form fields. The base request sends it and decodes the JSON into Result. ResultTransformer
 * then turns a success into a Code or rethrows the first backend error. The same Params value
 * reaches both the factory and the transformer, which is how the environment ends up inside the
 * returned Code.
 */
package com.yandex.passport.internal.network.backend.requests

import com.yandex.passport.common.coroutine.CoroutineDispatchers
import com.yandex.passport.common.network.BackendResult
import com.yandex.passport.common.network.PostRequestBuilder
import com.yandex.passport.common.network.ResponseError
import com.yandex.passport.common.network.RetryingOkHttpUseCase
import com.yandex.passport.internal.Environment
import com.yandex.passport.internal.credentials.MasterCredentialsProvider
import com.yandex.passport.internal.entities.Code
import com.yandex.passport.internal.entities.Cookie
import com.yandex.passport.internal.network.CommonBackendQuery
import com.yandex.passport.internal.network.RequestCreator
import com.yandex.passport.internal.network.backend.AbstractBackendRequest
import com.yandex.passport.internal.network.backend.BackendRequestFactory
import com.yandex.passport.internal.network.backend.BackendResponseTransformer
import com.yandex.passport.internal.network.backend.BackendResultTransformer
import com.yandex.passport.internal.network.backend.throwAsException
import com.yandex.passport.internal.report.reporters.BackendReporter

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

internal class GetCodeByCookieRequest(
    coroutineDispatchers: CoroutineDispatchers,
    okHttpRequestUseCase: RetryingOkHttpUseCase,
    backendReporter: BackendReporter,
    resultTransformer: ResultTransformer,
    override val requestFactory: RequestFactory,
) : AbstractBackendRequest<GetCodeByCookieRequest.Params, GetCodeByCookieRequest.Result, ResponseError.DefaultErrorResponse, Code>(
    coroutineDispatchers = coroutineDispatchers,
    backendReporter = backendReporter,
    okHttpRequestUseCase = okHttpRequestUseCase,
    responseTransformer = BackendResponseTransformer.create(Result.serializer()),
    resultTransformer = resultTransformer,
) {

    /**
     * Params carries the environment that picks both the credentials and the backend host, and the
     * cookie whose header value and host are forwarded.
     */
    internal data class Params(
        val environment: Environment,
        val cookie: Cookie,
    )

    internal class RequestFactory(
        private val requestCreator: RequestCreator,
        private val commonBackendQuery: CommonBackendQuery,
        private val masterCredentialsProvider: MasterCredentialsProvider,
    ) : BackendRequestFactory<Params> {

        override suspend fun createRequest(params: Params): Any {
            val masterCredentials = masterCredentialsProvider.getMasterCredentials(params.environment)
            // checkNotNull throws IllegalStateException when the cookie has no header value, so
            // the call fails before any network request is made.
            val cookie = checkNotNull(params.cookie.cookieHeader)
            // The location id is fixed at 0L here, while the master-token variant takes it from
            // its params.
            val requester = requestCreator.createRequester(params.environment, 0L)
            val uri = PostRequestBuilder(requester.baseUrl, null)
            uri.setPath("/1/bundle/auth/oauth/code_for_am/")
            uri.addHeader("Ya-Client-Cookie", cookie)
            uri.addHeader("Ya-Client-Host", params.cookie.host)
            // Credentials come from masterCredentialsProvider for the same environment, so a
            // cookie from one environment is sent with that environment's client id and secret.
            uri.addFormParam("client_id", masterCredentials.clientId)
            uri.addFormParam("client_secret", masterCredentials.clientSecret)
            // Shared query parameters are added after the request-specific headers and form
            // fields, just before the request is built.
            commonBackendQuery.addParams(uri)
            return uri.build()
        }
    }

    /**
     * Only codeValue and expiresIn are read by ResultTransformer; the three JSON keys must all be
     * present for decoding to succeed.
     */
    @Serializable
    internal data class Result(
        @SerialName("status") val status: String,
        @SerialName("code") val codeValue: String,
        @SerialName("expires_in") val expiresIn: Int,
    )

    class ResultTransformer : BackendResultTransformer<Params, Result, ResponseError.DefaultErrorResponse, Code> {
        override fun transform(
            params: Params,
            backendResult: BackendResult<Result, ResponseError.DefaultErrorResponse>,
        ): Code {
            return when (backendResult) {
                is BackendResult.Ok -> Code(params.environment, backendResult.value.codeValue, backendResult.value.expiresIn)
                is BackendResult.Error -> {
                    val errors = backendResult.error.errors
                    // The first backend error is rethrown as an exception
                    for (backendError in errors) {
                        backendError.throwAsException()
                    }
                    // Reached when the error list is empty, so an error response still ends in an
                    // IllegalStateException instead of returning a Code.
                    error("Internal error: Can't throw exception for error list $errors")
                }
            }
        }
    }
}
