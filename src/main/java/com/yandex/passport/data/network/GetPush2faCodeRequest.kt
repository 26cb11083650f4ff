/*
 * Builds the GET that fetches a push 2FA code for an existing track, with the account's master
 * token as its only credential. RequestFactory turns Params into the okhttp Request, and
 * BaseMasterTokenBackendRequest receives that factory, Result's serializer, the tombstone manager
 * and the tag "GetPush2faCodeRequest". Params implements UsingMasterTokenParams, so code that
 * works on that interface can read the token that was sent.
 */
package com.yandex.passport.data.network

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
import kotlinx.serialization.Serializable
import okhttp3.Request

/**
 * Fetches the push 2FA code for an existing track. It is a GET request authorised by the account's
 * master token.
 */
internal class GetPush2faCodeRequest(
    coroutineDispatchers: CoroutineDispatchers,
    okHttpRequestUseCase: RetryingOkHttpUseCase,
    backendReporter: BackendReporterWrapper,
    private val requestFactory: RequestFactory,
    masterTokenTombstoneManager: MasterTokenTombstoneManager,
) : BaseMasterTokenBackendRequest<GetPush2faCodeRequest.Params, GetPush2faCodeRequest.Result>(
    coroutineDispatchers,
    backendReporter,
    okHttpRequestUseCase,
    Result.serializer(),
    masterTokenTombstoneManager,
    "GetPush2faCodeRequest",
) {
    override fun requestFactory() = requestFactory

    /**
     * locationId may be null and is passed to RequestCreator.createRequester as it is. The
     * environment and the location together choose the base url.
     */
    data class Params(
        val environment: DataEnvironment,
        val locationId: Long?,
        val masterToken: String,
        val trackId: String,
    ) : UsingMasterTokenParams {
        /**
         * Returns the same string that goes into the authorization header, so any check or
         * tombstone keyed on masterTokenValue matches the token actually sent.
         */
        override val masterTokenValue: String
            get() = masterToken
    }

    /**
     * otp defaults to null, so a response without it still deserializes.
     */
    @Serializable
    data class Result(
        val status: String,
        val otp: String? = null,
    )

    class RequestFactory(
        private val requestCreator: RequestCreator,
        private val commonBackendQuery: CommonBackendQuery,
    ) : BackendRequestFactory<Params> {
        /**
         * Builds a new Request on each call: the requester's base url, the path, the OAuth header,
         * the track id, then the common query parameters.
         */
        override suspend fun createRequest(params: Params): Request {
            val requester = requestCreator.createRequester(params.environment, params.locationId)
            return Requests.get(requester.baseUrl) {
                addPathSegment("/1/bundle/push/2fa/get_code/")
                // The master token goes in this header only, never in the query string.
                addHeader("Ya-Consumer-Authorization", "OAuth ${params.masterToken}")
                // There is no body on a GET, so the track id travels in the query string.
                addQueryParameter("track_id", params.trackId)
                // Called last, so the shared device and app parameters follow the request's own.
                commonBackendQuery.addCommonParams(this)
            }
        }
    }
}
