/*
 * Builds a backend POST that sends a master token and gets back a track, then runs it through the
 * shared master-token request base class. Params carry the environment and location that pick the
 * server, along with the token, return URL and optional uid cookie. RequestFactory turns Params
 * into an OkHttp request. The base class runs that request with the injected dispatchers, retrying
 * use case, reporter and tombstone manager, and decodes the reply with Result's serializer.
 */
package com.yandex.passport.data.network

import com.yandex.passport.common.account.MasterToken
import com.yandex.passport.common.coroutine.CoroutineDispatchers
import com.yandex.passport.common.network.Requests
import com.yandex.passport.common.network.RetryingOkHttpUseCase
import com.yandex.passport.common.url.CommonUrl
import com.yandex.passport.data.models.DataEnvironment
import com.yandex.passport.data.network.core.BackendReporterWrapper
import com.yandex.passport.data.network.core.BackendRequestFactory
import com.yandex.passport.data.network.core.BaseMasterTokenBackendRequest
import com.yandex.passport.data.network.core.CommonBackendQuery
import com.yandex.passport.data.network.core.MasterTokenTombstoneManager
import com.yandex.passport.data.network.core.RequestCreator
import com.yandex.passport.data.network.core.UsingMasterTokenParams
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import okhttp3.Request

class AuthorizeByXTokenRequest(
    coroutineDispatchers: CoroutineDispatchers,
    okHttpRequestUseCase: RetryingOkHttpUseCase,
    backendReporter: BackendReporterWrapper,
    private val requestFactory: RequestFactory,
    masterTokenTombstoneManager: MasterTokenTombstoneManager
) : BaseMasterTokenBackendRequest<AuthorizeByXTokenRequest.Params, AuthorizeByXTokenRequest.Result>(
    coroutineDispatchers,
    backendReporter,
    okHttpRequestUseCase,
    AuthorizeByXTokenRequest.Result.serializer(),
    masterTokenTombstoneManager,
    source = "AuthorizeByXTokenRequest"
) {

    override fun requestFactory(): RequestFactory = requestFactory

    data class Params(
        val environment: DataEnvironment,
        val locationId: Long,
        val masterToken: MasterToken,
        val returnUrl: CommonUrl,
        val yandexUidCookieValue: String?
    ) : UsingMasterTokenParams {

        /**
         * Gives the base class the raw token string through UsingMasterTokenParams.
         */
        override val masterTokenValue get() = masterToken.token
    }

    class RequestFactory(
        private val requestCreator: RequestCreator,
        private val commonBackendQuery: CommonBackendQuery
    ) : BackendRequestFactory<Params> {

        override suspend fun createRequest(params: Params): Request {
            // The environment and locationId pair picks the requester, and its baseUrl is where
            // this POST goes.
            val requester = requestCreator.createRequester(params.environment, params.locationId)
            return Requests.createPostRequest(requester.baseUrl) {
                addPathSegment("/1/bundle/auth/x_token/")

                // The token is sent as an OAuth consumer header, not as a form field.
                addHeader("Ya-Consumer-Authorization", "OAuth ${params.masterToken.valueOrDash}")

                addFormField("type", "x-token")
                addFormField("retpath", params.returnUrl.urlString)
                addFormField("yandexuid", params.yandexUidCookieValue)

                // The shared backend parameters are added to the same builder, after the request's
                // own fields.
                commonBackendQuery.addCommonParams(this)
            }
        }
    }

    /**
     * Only passport_host has a default, so a reply without it still decodes, while status and
     * track_id must be present.
     */
    @Serializable
    data class Result(
        @SerialName("status") val status: String,
        @SerialName("track_id") val trackId: String,
        @SerialName("passport_host") val host: String? = null
    )
}
