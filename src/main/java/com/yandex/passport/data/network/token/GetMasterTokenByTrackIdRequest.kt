/*
 * Exchanges a track id plus client credentials for a master token through a form POST to the OAuth
 * token endpoint. RequestFactory builds the HTTP request from Params. The base class is given the
 * retrying HTTP use case, a response transformer built from Result's serializer, and
 * ResultTransformer, which turns the parsed backend result into a MasterToken. The reporter and
 * tombstone manager are only passed on to the base class.
 */
package com.yandex.passport.data.network.token

import com.yandex.passport.common.account.MasterToken
import com.yandex.passport.common.coroutine.CoroutineDispatchers
import com.yandex.passport.common.network.BackendResult
import com.yandex.passport.common.network.Requests
import com.yandex.passport.common.network.ResponseError
import com.yandex.passport.common.network.RetryingOkHttpUseCase
import com.yandex.passport.data.models.DataEnvironment
import com.yandex.passport.data.models.TokenResult
import com.yandex.passport.data.network.core.BackendReporterWrapper
import com.yandex.passport.data.network.core.BackendRequestFactory
import com.yandex.passport.data.network.core.BackendResponseTransformer
import com.yandex.passport.data.network.core.BackendResultTransformer
import com.yandex.passport.data.network.core.CommonBackendQuery
import com.yandex.passport.data.network.core.GetMasterTokenBackendRequest
import com.yandex.passport.data.network.core.MasterTokenTombstoneManager
import com.yandex.passport.data.network.core.RequestCreator
import com.yandex.passport.data.network.core.toMasterToken
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import okhttp3.Request

/**
 * The source string is passed to the base class to name this request; the injected RequestFactory
 * is returned from requestFactory().
 */
internal class GetMasterTokenByTrackIdRequest(
    coroutineDispatchers: CoroutineDispatchers,
    okHttpRequestUseCase: RetryingOkHttpUseCase,
    backendReporter: BackendReporterWrapper,
    resultTransformer: ResultTransformer,
    private val requestFactory: RequestFactory,
    masterTokenTombstoneManager: MasterTokenTombstoneManager
) : GetMasterTokenBackendRequest<GetMasterTokenByTrackIdRequest.Params, GetMasterTokenByTrackIdRequest.Result, ResponseError.DefaultErrorResponse>(
    coroutineDispatchers = coroutineDispatchers,
    backendReporter = backendReporter,
    okHttpRequestUseCase = okHttpRequestUseCase,
    responseTransformer = BackendResponseTransformer.create(GetMasterTokenByTrackIdRequest.Result.serializer()),
    resultTransformer = resultTransformer,
    masterTokenTombstoneManager = masterTokenTombstoneManager,
    source = "GetMasterTokenByTrackIdRequest"
) {

    override fun requestFactory(): RequestFactory = requestFactory

    /**
     * The environment picks the base URL. decryptedId, decryptedSecret and trackId are sent as
     * client_id, client_secret and track_id.
     */
    internal data class Params(
        val environment: DataEnvironment,
        val trackId: String,
        val decryptedId: String,
        val decryptedSecret: String
    )

    @Serializable
    internal data class Result(
        val status: String,
        @SerialName("oauth")
        val oAuth: OAuth,
    ) : TokenResult {
        /**
         * The token comes from the nested "oauth" object, so a body without oauth.access_token
         * fails to deserialize. The status field is parsed but not read here.
         */
        override val token: String
            get() = oAuth.accessToken
    }

    @Serializable
    internal data class OAuth(
        @SerialName("access_token")
        val accessToken: String,
    ) {
        /**
         * This masks the access token, so printing a Result, whose generated toString embeds this
         * one, never shows the secret.
         */
        override fun toString(): String {
            return "OAuth(token=***)"
        }
    }

    internal class ResultTransformer :
        BackendResultTransformer<Params, Result, ResponseError.DefaultErrorResponse, MasterToken> {
        override fun transform(
            params: Params,
            result: BackendResult<Result, ResponseError.DefaultErrorResponse>
        ): MasterToken {
            // The params are ignored; success and error handling is left entirely to
            // toMasterToken.
            return result.toMasterToken()
        }
    }

    internal class RequestFactory(
        private val requestCreator: RequestCreator,
        private val commonBackendQuery: CommonBackendQuery
    ) : BackendRequestFactory<Params> {
        override suspend fun createRequest(params: Params): Request {
            // The requester is built for the chosen environment, and only its base URL is used.
            val requester = requestCreator.createRequester(params.environment, 0L)
            return Requests.createPostRequest(requester.baseUrl) {
                addPathSegment("/1/oauth/token")
                addFormField("client_id", params.decryptedId)
                addFormField("client_secret", params.decryptedSecret)
                addFormField("track_id", params.trackId)
                // The shared query parameters are added in the same builder, after the
                // request-specific form fields.
                commonBackendQuery.addCommonParams(this)
            }
        }
    }
}
