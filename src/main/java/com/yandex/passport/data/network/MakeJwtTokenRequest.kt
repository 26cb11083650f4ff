/*
 * Requests a JWT for the account from the backend's biometrics make_jwt endpoint, authenticating
 * with the account's master token. RequestFactory builds a POST with the token in an OAuth header
 * and the install id as a form field. AbstractBackendRequest is given the retrying OkHttp use
 * case, a response transformer built from Result's serializer, and ResultTransformer, which turns
 * a successful response into a JwtToken and a backend error into a thrown exception.
 */
package com.yandex.passport.data.network

import com.yandex.passport.common.account.MasterToken
import com.yandex.passport.common.core.JwtToken
import com.yandex.passport.common.coroutine.CoroutineDispatchers
import com.yandex.passport.common.network.BackendResult
import com.yandex.passport.common.network.PostRequestBuilder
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
import kotlinx.serialization.Serializable
import okhttp3.Request

/**
 * Only the request factory is stored here; every other collaborator goes straight to the base
 * class.
 */
internal class MakeJwtTokenRequest(
    coroutineDispatchers: CoroutineDispatchers,
    okHttpRequestUseCase: RetryingOkHttpUseCase,
    backendReporter: BackendReporterWrapper,
    private val requestFactory: RequestFactory,
    resultTransformer: ResultTransformer,
) : AbstractBackendRequest<MakeJwtTokenRequest.Params, MakeJwtTokenRequest.Result, ResponseError.DefaultErrorResponse, JwtToken>(
    coroutineDispatchers = coroutineDispatchers,
    backendReporter = backendReporter,
    okHttpRequestUseCase = okHttpRequestUseCase,
    responseTransformer = BackendResponseTransformer.create(Result.serializer()),
    resultTransformer = resultTransformer,
) {

    override fun requestFactory(): RequestFactory {
        return requestFactory
    }

    data class Params(
        val masterToken: MasterToken,
        val installId: String,
        val environment: DataEnvironment,
    ) : UsingMasterTokenParams {

        /**
         * Exposes the raw token string to code that works with UsingMasterTokenParams.
         */
        override val masterTokenValue: String
            get() = masterToken.token
    }

    class RequestFactory(
        private val requestCreator: RequestCreator,
        private val commonBackendQuery: CommonBackendQuery,
    ) : BackendRequestFactory<Params> {

        override suspend fun createRequest(params: Params): Request {
            // The environment picks the requester, whose baseUrl the request is built on.
            val requester = requestCreator.createRequester(params.environment, 0L)
            val requestBuilder = PostRequestBuilder(baseUrl = requester.baseUrl)
            requestBuilder.addPathSegment("1/bundle/biometrics/ebs/make_jwt")
            // The header uses valueOrDash, not the token property that masterTokenValue returns.
            requestBuilder.addHeader("Authorization", "OAuth ${params.masterToken.valueOrDash}")
            requestBuilder.addFormField("install_id", params.installId)
            // Common parameters are added to the same builder after the endpoint-specific fields,
            // so they share one request.
            commonBackendQuery.addCommonParams(requestBuilder)
            return requestBuilder.build()
        }
    }

    /**
     * Decoding needs a jwt string field in the response body.
     */
    @Serializable
    data class Result(
        val jwt: String,
    )

    class ResultTransformer : BackendResultTransformer<Params, Result, ResponseError.DefaultErrorResponse, JwtToken> {

        override fun transform(
            params: Params,
            result: BackendResult<Result, ResponseError.DefaultErrorResponse>,
        ): JwtToken {
            // Both BackendResult cases are handled, so every result either yields a JwtToken or
            // ends in an exception.
            return when (result) {
                is BackendResult.Ok -> JwtToken(jwt = result.response.jwt)
                is BackendResult.Error -> {
                    // Rethrows the first reported backend error as an exception.
                    val errors = result.errorResponse.errors
                    // If an Error carries an empty error list, nothing can be rethrown, so it
                    // fails with an IllegalStateException that shows the list.
                    val firstError = errors.firstOrNull()
                        ?: throw IllegalStateException("Internal error: Can't throw exception for error list $errors")
                    // Any errors after the first one are not reported.
                    firstError.throwBackendError()
                }
            }
        }
    }
}
