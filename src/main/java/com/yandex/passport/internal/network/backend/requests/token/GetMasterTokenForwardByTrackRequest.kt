/*
 * Exchanges a track id for a master token by sending a POST with client credentials and the track
 * id to the forward_by_track exchange endpoint. RequestFactory builds the OkHttp request from
 * Params. The base request sends it through the retrying use case and parses the JSON body into
 * Result. ResultTransformer then turns the outcome into a MasterToken, or throws the first backend
 * error.
 */
package com.yandex.passport.internal.network.backend.requests.token

import com.yandex.passport.common.account.MasterToken
import com.yandex.passport.common.coroutine.CoroutineDispatchers
import com.yandex.passport.common.network.BackendResult
import com.yandex.passport.common.network.Requests
import com.yandex.passport.common.network.ResponseError.DefaultErrorResponse
import com.yandex.passport.common.network.RetryingOkHttpUseCase
import com.yandex.passport.internal.Environment
import com.yandex.passport.internal.credentials.MasterCredentialsProvider
import com.yandex.passport.internal.network.CommonBackendQuery
import com.yandex.passport.internal.network.RequestCreator
import com.yandex.passport.internal.network.backend.AbstractBackendRequest
import com.yandex.passport.internal.network.backend.BackendRequestFactory
import com.yandex.passport.internal.network.backend.BackendResponseTransformer
import com.yandex.passport.internal.network.backend.BackendResultTransformer
import com.yandex.passport.internal.network.backend.transformers.toMasterTokenOrThrowFromList
import com.yandex.passport.internal.network.backend.transformers.TokenResult
import com.yandex.passport.internal.report.reporters.BackendReporter

import kotlinx.serialization.Serializable

import okhttp3.Request

/**
 * The type arguments fix the error body as DefaultErrorResponse, which holds a list of errors. The
 * parser is built from Result's generated serializer, so the response JSON must contain both
 * status and token.
 */
internal class GetMasterTokenForwardByTrackRequest(
    coroutineDispatchers: CoroutineDispatchers,
    okHttpRequestUseCase: RetryingOkHttpUseCase,
    backendReporter: BackendReporter,
    resultTransformer: ResultTransformer,
    override val requestFactory: RequestFactory
) :
    AbstractBackendRequest<GetMasterTokenForwardByTrackRequest.Params, GetMasterTokenForwardByTrackRequest.Result, DefaultErrorResponse, MasterToken>(
        coroutineDispatchers,
        backendReporter,
        okHttpRequestUseCase,
        parser = BackendResponseTransformer.create(Result.serializer()),
        resultTransformer = resultTransformer
    ) {

    /**
     * Implementing TokenResult lets the shared list-error transformer read token; status is parsed
     * but not read by the transform below.
     */
    @Serializable
    data class Result(
        val status: String,
        override val token: String
    ) : TokenResult

    internal class ResultTransformer :
        BackendResultTransformer<Params, Result, DefaultErrorResponse, MasterToken> {
        /**
         * Params are ignored here; the whole result, success or error, is decided by the shared
         * extension.
         */
        override fun transform(params: Params, result: BackendResult<Result, DefaultErrorResponse>): MasterToken {
            return result.toMasterTokenOrThrowFromList()
        }
    }

    class RequestFactory(
        private val requestCreator: RequestCreator,
        private val commonBackendQuery: CommonBackendQuery,
        private val masterCredentialsProvider: MasterCredentialsProvider
    ) : BackendRequestFactory<Params> {
        override suspend fun createRequest(params: Params): Request {
            // Credentials are looked up per environment, so the client id and secret match the
            // backend the requester points at.
            val clientCredentials = masterCredentialsProvider.getCredentials(params.environment)
            val requester = requestCreator.createRequester(params.environment, 0L)

            return Requests.post(requester.baseUrl, "/1/bundle/auth/forward_by_track/exchange") {
                param("client_id", clientCredentials.clientId())
                param("client_secret", clientCredentials.clientSecret())
                param("track_id", params.trackId)
                // Applied last, so the shared query parameters are added after the
                // request-specific ones in the same form.
                commonBackendQuery.applyTo(this)
            }
        }
    }

    data class Params(val environment: Environment, val trackId: String)
}
