/*
 * Exchanges a master token for browser cookies. RequestFactory builds a POST to the instant
 * token-auth path, carrying the token in an OAuth consumer header, and the base class decodes the
 * reply into Result through Result's serializer. Params supplies the environment and location that
 * pick the base URL, the token and the client host. Params also exposes its token through
 * masterTokenValue, and the base class receives it along with the dispatchers, HTTP use case,
 * reporter, tombstone manager and a name tag.
 */
package com.yandex.passport.data.network

import com.yandex.passport.common.coroutine.CoroutineDispatchers
import com.yandex.passport.common.network.Requests
import com.yandex.passport.common.network.ResponseError
import com.yandex.passport.common.network.RetryingOkHttpUseCase
import com.yandex.passport.data.models.DataEnvironment
import com.yandex.passport.data.network.core.BackendReporterWrapper
import com.yandex.passport.data.network.core.BackendRequestFactory
import com.yandex.passport.data.network.core.BackendResponseTransformer
import com.yandex.passport.data.network.core.BackendResultTransformer
import com.yandex.passport.data.network.core.CommonBackendQuery
import com.yandex.passport.data.network.core.MasterTokenBackendRequest
import com.yandex.passport.data.network.core.MasterTokenTombstoneManager
import com.yandex.passport.data.network.core.RequestCreator
import com.yandex.passport.data.network.core.UsingMasterTokenParams
import kotlinx.serialization.Serializable
import okhttp3.Request

class GetCookieByTokenRequest(
    coroutineDispatchers: CoroutineDispatchers,
    okHttpRequestUseCase: RetryingOkHttpUseCase,
    backendReporter: BackendReporterWrapper,
    private val requestFactory: RequestFactory,
    masterTokenTombstoneManager: MasterTokenTombstoneManager,
) : MasterTokenBackendRequest<GetCookieByTokenRequest.Params, GetCookieByTokenRequest.Result, ResponseError.DefaultErrorResponse, GetCookieByTokenRequest.Result>(
    coroutineDispatchers,
    backendReporter,
    okHttpRequestUseCase,
    BackendResponseTransformer.create(Result.Companion.serializer()),
    BackendResultTransformer.create(),
    masterTokenTombstoneManager,
    "GetCookieByTokenRequest"
) {
    /**
     * Returns the factory injected through the constructor, so tests or callers can supply their
     * own request building.
     */
    override fun requestFactory(): RequestFactory {
        return requestFactory
    }

    data class Params(
        val environment: DataEnvironment,
        val locationId: Long,
        val masterToken: String,
        val host: String
    ) : UsingMasterTokenParams {
        /**
         * Returns masterToken unchanged, so the token read through UsingMasterTokenParams is the
         * same one sent in the authorization header.
         */
        override val masterTokenValue: String
            get() = masterToken
    }

    /**
     * Both fields are non-null and have no defaults, so kotlinx decoding fails when a response
     * lacks status or cookies.
     */
    @Serializable
    data class Result(
        val status: String,
        val cookies: List<String>
    )

    class RequestFactory(
        private val requestCreator: RequestCreator,
        private val commonBackendQuery: CommonBackendQuery
    ) : BackendRequestFactory<Params> {
        override suspend fun createRequest(extraParams: Params): Request {
            // Only the base URL of the requester chosen for this environment and location is used.
            val baseUrl = requestCreator.createRequester(extraParams.environment, extraParams.locationId).baseUrl
            return Requests.createPostRequest(baseUrl) {
                addPathSegment("/1/bundle/auth/token/instantly/")
                addHeader("Ya-Client-Host", extraParams.host)
                addHeader("Ya-Client-Cookie", "")
                // The token goes in as "OAuth " followed by the raw master token.
                addHeader("Ya-Consumer-Authorization", "OAuth ${extraParams.masterToken}")
                commonBackendQuery.addCommonParams(this)
            }
        }
    }
}
