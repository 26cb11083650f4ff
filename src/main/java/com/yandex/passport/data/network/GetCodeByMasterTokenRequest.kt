/*
 * Builds and runs a backend POST that exchanges a master token for a code. The base class gets the
 * dispatchers, reporter, retrying HTTP use case, Response's serializer and the tombstone manager.
 * It asks requestFactory() for the OkHttp request, which RequestFactory builds from Params. Params
 * also gives the base class the raw token through masterTokenValue.
 */
package com.yandex.passport.data.network

import com.yandex.passport.common.account.MasterToken
import com.yandex.passport.common.coroutine.CoroutineDispatchers
import com.yandex.passport.common.network.Requests
import com.yandex.passport.common.network.RetryingOkHttpUseCase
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

internal class GetCodeByMasterTokenRequest(
    coroutineDispatchers: CoroutineDispatchers,
    okHttpRequestUseCase: RetryingOkHttpUseCase,
    backendReporter: BackendReporterWrapper,
    private val requestFactory: RequestFactory,
    masterTokenTombstoneManager: MasterTokenTombstoneManager
) : BaseMasterTokenBackendRequest<GetCodeByMasterTokenRequest.Params, GetCodeByMasterTokenRequest.Response>(
    coroutineDispatchers, backendReporter, okHttpRequestUseCase,
    Response.serializer(),
    masterTokenTombstoneManager,
    "GetCodeByMasterTokenRequest"
) {

    override fun requestFactory(): RequestFactory = requestFactory

    internal class RequestFactory(
        private val requestCreator: RequestCreator,
        private val commonBackendQuery: CommonBackendQuery
    ) : BackendRequestFactory<Params> {

        override suspend fun createRequest(params: Params): Request {
            // The requester chosen by environment and locationId supplies the base URL, and the
            // path segment is appended to it.
            val requester = requestCreator.createRequester(params.environment, params.locationId)
            return Requests.createPostRequest(requester.baseUrl) {
                addPathSegment("/1/bundle/auth/oauth/code_for_am/")

                // The master token goes in an OAuth Authorization header, written from valueOrDash
                // rather than the raw token.
                addHeader("Authorization", "OAuth ${params.masterToken.valueOrDash}")

                // A null clientId or clientSecret is left out of the form, but an empty string is
                // still sent.
                params.clientId?.let { addFormField("client_id", it) }
                params.clientSecret?.let { addFormField("client_secret", it) }

                commonBackendQuery.addCommonParams(this)
            }
        }
    }

    data class Params(
        val environment: DataEnvironment,
        val locationId: Long,
        val masterToken: MasterToken,
        val clientId: String?,
        val clientSecret: String?
    ) : UsingMasterTokenParams {
        /**
         * Unlike the header, this returns the raw token string.
         */
        override val masterTokenValue: String get() = masterToken.token
    }

    /**
     * A reply without expires_in still decodes, with expiresIn set to Int.MAX_VALUE. The status
     * and code fields have no defaults, so both must be present.
     */
    @Serializable
    data class Response(
        @SerialName("status")
        val status: String,
        @SerialName("code")
        val code: String,
        @SerialName("expires_in")
        val expiresIn: Int = Int.MAX_VALUE
    )
}
