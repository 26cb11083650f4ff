/*
 * Exchanges a track id for a master token by POSTing to the /1/oauth/token endpoint of the chosen
 * environment. The base request class parses the JSON body into Result and passes the backend
 * result to ResultTransformer, which produces a MasterToken. RequestFactory builds the HTTP
 * request from Params, fetching client credentials for that environment before adding the form
 * parameters. Result exposes its parsed access token through the TokenResult interface.
 */
package com.yandex.passport.internal.network.backend.requests.token

import com.yandex.passport.common.account.MasterToken
import com.yandex.passport.common.coroutine.CoroutineDispatchers
import com.yandex.passport.common.network.BackendResult
import com.yandex.passport.common.network.Requests
import com.yandex.passport.common.network.ResponseError
import com.yandex.passport.common.network.RetryingOkHttpUseCase
import com.yandex.passport.internal.Environment
import com.yandex.passport.internal.credentials.MasterCredentialsProvider
import com.yandex.passport.internal.network.CommonBackendQuery
import com.yandex.passport.internal.network.RequestCreator
import com.yandex.passport.internal.network.backend.AbstractBackendRequest
import com.yandex.passport.internal.network.backend.BackendRequestFactory
import com.yandex.passport.internal.network.backend.BackendResponseTransformer
import com.yandex.passport.internal.network.backend.BackendResultTransformer
import com.yandex.passport.internal.network.backend.transformers.TokenResult
import com.yandex.passport.internal.network.backend.transformers.toMasterTokenOrThrowFromList
import com.yandex.passport.internal.report.reporters.BackendReporter

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

internal class GetMasterTokenByTrackIdRequest(
    coroutineDispatchers: CoroutineDispatchers,
    okHttpRequestUseCase: RetryingOkHttpUseCase,
    backendReporter: BackendReporter,
    resultTransformer: ResultTransformer,
    private val requestFactory: RequestFactory
) : AbstractBackendRequest<Params, Result, ResponseError.DefaultErrorResponse, MasterToken>(
    coroutineDispatchers,
    backendReporter,
    okHttpRequestUseCase,
    BackendResponseTransformer.create(Result.serializer()),
    resultTransformer
) {

    override fun getRequestFactory(): RequestFactory = requestFactory

    class RequestFactory(
        private val requestCreator: RequestCreator,
        private val commonBackendQuery: CommonBackendQuery,
        private val masterCredentialsProvider: MasterCredentialsProvider
    ) : BackendRequestFactory<Params> {

        override suspend fun createRequest(params: Params) = with(Requests) {
            // Credentials and the requester both come from params.environment, so the client id
            // and secret are resolved for the same environment the request is sent to.
            val masterCredentials = masterCredentialsProvider.getMasterCredentials(params.environment)
            requestCreator
                .createRequester(params.environment, 0L)
                .post {
                    path("/1/oauth/token")
                    param("client_id", masterCredentials.clientId)
                    param("client_secret", masterCredentials.clientSecret)
                    param("track_id", params.trackId)
                    // Shared query parameters are appended last, inside the same post builder,
                    // after the request-specific ones.
                    commonBackendQuery.appendTo(this)
                }
        }
    }

    class ResultTransformer : BackendResultTransformer<Params, Result, ResponseError.DefaultErrorResponse, MasterToken> {

        /**
         * Both success and error outcomes go to toMasterTokenOrThrowFromList, and params are not
         * used here.
         */
        override fun transform(
            params: Params,
            result: BackendResult<Result, ResponseError.DefaultErrorResponse>
        ): MasterToken =
            result.toMasterTokenOrThrowFromList()
    }

    @Serializable
    internal data class Result(
        val status: String,
        @SerialName("oauth") val oAuth: OAuth,
    ) : TokenResult {

        /**
         * status is parsed but never read in this class, and the token is taken only from the
         * nested oauth object.
         */
        override fun getAccessToken(): String = oAuth.token
    }

    @Serializable
    internal data class OAuth(
        @SerialName("access_token") val token: String
    ) {
        /**
         * Masks the token so that printing or logging this object does not show the access token.
         */
        override fun toString(): String = "OAuth(token=***)"
    }

    /**
     * environment selects both the credentials and the requester, and trackId is sent as the
     * track_id form parameter.
     */
    data class Params(
        val environment: Environment,
        val trackId: String
    )
}
