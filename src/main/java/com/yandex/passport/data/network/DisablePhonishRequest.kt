/*
 * Calls the disable_auth_by_xtoken endpoint under the phonish account bundle, authenticating with
 * the account's master token. RequestFactory builds a POST to the requester's base URL with that
 * path, the OAuth header and the common backend parameters, and adds no form fields. The base
 * class, given the Result serializer and the tombstone manager, performs the call and decodes the
 * reply. doRequest is not overridden here, so this class adds no event reporting of its own.
 */
package com.yandex.passport.data.network

import com.yandex.passport.common.coroutine.CoroutineDispatchers
import com.yandex.passport.common.network.Requests
import com.yandex.passport.common.network.RetryingOkHttpUseCase
import com.yandex.passport.data.models.DataEnvironment
import com.yandex.passport.data.network.core.BackendReporterWrapper
import com.yandex.passport.data.network.core.BackendRequestFactory
import com.yandex.passport.common.account.MasterToken
import com.yandex.passport.data.network.core.BaseMasterTokenBackendRequest
import com.yandex.passport.data.network.core.CommonBackendQuery
import com.yandex.passport.data.network.core.MasterTokenTombstoneManager
import com.yandex.passport.data.network.core.RequestCreator
import com.yandex.passport.data.network.core.UsingMasterTokenParams
import kotlinx.serialization.Serializable
import okhttp3.Request

internal class DisablePhonishRequest(
    coroutineDispatchers: CoroutineDispatchers,
    okHttpRequestUseCase: RetryingOkHttpUseCase,
    backendReporter: BackendReporterWrapper,
    private val requestFactory: RequestFactory,
    masterTokenTombstoneManager: MasterTokenTombstoneManager,
) : BaseMasterTokenBackendRequest<DisablePhonishRequest.Params, DisablePhonishRequest.Result>(
    coroutineDispatchers,
    backendReporter,
    okHttpRequestUseCase,
    Result.serializer(),
    masterTokenTombstoneManager,
    "DisablePhonishRequest",
) {
    override fun requestFactory() = requestFactory

    class RequestFactory(
        private val requestCreator: RequestCreator,
        private val commonBackendQuery: CommonBackendQuery,
    ) : BackendRequestFactory<Params> {
        override suspend fun createRequest(params: Params): Request {
            val requester = requestCreator.createRequester(params.environment, params.locationId)
            // The path is added through addPathSegment inside the builder rather than passed with
            // the base URL.
            return Requests.createPostRequest(requester.baseUrl) {
                addPathSegment("/1/bundle/account/phonish/disable_auth_by_xtoken")
                // The header uses the unwrapped MasterToken.value, so a token wrapping abc yields
                // "OAuth abc".
                addHeader("Ya-Consumer-Authorization", "OAuth ${params.masterToken.value}")
                commonBackendQuery.addCommonParams(this)
            }
        }
    }

    /**
     * Params keeps the wrapped MasterToken, and masterTokenValue exposes its raw string for
     * UsingMasterTokenParams by reading masterToken.value on each access.
     */
    data class Params(
        val environment: DataEnvironment,
        val locationId: Long,
        val masterToken: MasterToken,
    ) : UsingMasterTokenParams {
        override val masterTokenValue: String
            get() = masterToken.value
    }

    /**
     * Only the status string is decoded from the response body.
     */
    @Serializable
    data class Result(
        val status: String,
    )
}
