/*
 * Builds the request that exchanges a master token for an authorization code at the same endpoint
 * the cookie flow uses. The token is sent as an OAuth Authorization header, and client credentials
 * are added as form fields only when the caller supplies them. BaseBackendRequest sends the
 * request and decodes the body into Response with the serializer passed to it. No result
 * transformer is applied, so callers receive Response directly.
 */
package com.yandex.passport.internal.network.backend.requests

import com.yandex.passport.common.account.MasterToken
import com.yandex.passport.common.coroutine.CoroutineDispatchers
import com.yandex.passport.common.network.PostRequestBuilder
import com.yandex.passport.common.network.RetryingOkHttpUseCase
import com.yandex.passport.internal.Environment
import com.yandex.passport.internal.credentials.ClientCredentials
import com.yandex.passport.internal.network.CommonBackendQuery
import com.yandex.passport.internal.network.RequestCreator
import com.yandex.passport.internal.network.backend.BackendRequestFactory
import com.yandex.passport.internal.network.backend.BaseBackendRequest
import com.yandex.passport.internal.report.reporters.BackendReporter

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

internal open class GetCodeByMasterTokenRequest(
    coroutineDispatchers: CoroutineDispatchers,
    okHttpRequestUseCase: RetryingOkHttpUseCase,
    backendReporter: BackendReporter,
    override val requestFactory: RequestFactory,
) : BaseBackendRequest<GetCodeByMasterTokenRequest.Params, GetCodeByMasterTokenRequest.Response>(
    coroutineDispatchers = coroutineDispatchers,
    backendReporter = backendReporter,
    okHttpRequestUseCase = okHttpRequestUseCase,
    serializer = Response.serializer(),
) {

    /**
     * locationId selects the requester together with the environment; a null clientCredentials
     * means the request goes out without any client id or secret.
     */
    internal data class Params(
        val environment: Environment,
        val locationId: Long,
        val masterToken: MasterToken,
        val clientCredentials: ClientCredentials?,
    )

    internal class RequestFactory(
        private val requestCreator: RequestCreator,
        private val commonBackendQuery: CommonBackendQuery,
    ) : BackendRequestFactory<Params> {
        override suspend fun createRequest(params: Params): Any {
            val requester = requestCreator.createRequester(params.environment, params.locationId)
            val uri = PostRequestBuilder(requester.baseUrl, null)
            uri.setPath("/1/bundle/auth/oauth/code_for_am/")
            uri.addHeader("Authorization", "OAuth ${params.masterToken.value}")
            // When clientCredentials is null, both form fields are omitted entirely rather than
            // sent empty.
            params.clientCredentials?.let { clientCredentials ->
                uri.addFormParam("client_id", clientCredentials.clientId)
                uri.addFormParam("client_secret", clientCredentials.clientSecret)
            }
            commonBackendQuery.addParams(uri)
            return uri.build()
        }
    }

    /**
     * Response has the same JSON keys as the cookie request's Result, but here the code field
     * keeps the name code.
     */
    @Serializable
    data class Response(
        @SerialName("status") val status: String,
        @SerialName("code") val code: String,
        @SerialName("expires_in") val expiresIn: Int,
    )
}
