/*
 * Sends a POST that unsubscribes push for an account identified by its uid string, decoding the
 * reply as a StatusResult. It extends BaseBackendRequest, with no master token, tombstone manager
 * or authorization header. The base class asks requestFactory() for one request per Params.
 * RequestFactory resolves the base URL from the environment and the optional locationId, then adds
 * the path, the platform query, the uid form field and the common parameters.
 */
package com.yandex.passport.data.network

import com.yandex.passport.common.coroutine.CoroutineDispatchers
import com.yandex.passport.common.network.Requests
import com.yandex.passport.common.network.RetryingOkHttpUseCase
import com.yandex.passport.data.models.DataEnvironment
import com.yandex.passport.data.models.StatusResult
import com.yandex.passport.data.network.core.BackendReporterWrapper
import com.yandex.passport.data.network.core.BackendRequestFactory
import com.yandex.passport.data.network.core.BaseBackendRequest
import com.yandex.passport.data.network.core.CommonBackendQuery
import com.yandex.passport.data.network.core.RequestCreator

class PushUnsubscribeRequest(
    coroutineDispatchers: CoroutineDispatchers,
    okHttpRequestUseCase: RetryingOkHttpUseCase,
    backendReporter: BackendReporterWrapper,
    private val requestFactory: RequestFactory,
) : BaseBackendRequest<PushUnsubscribeRequest.Params, StatusResult>(
    coroutineDispatchers, backendReporter, okHttpRequestUseCase, StatusResult.serializer()
) {
    override fun requestFactory(): RequestFactory = requestFactory

    /**
     * Here locationId may be null, unlike in the subscribe Params, and it is passed to
     * createRequester unchanged.
     */
    data class Params(
        val environment: DataEnvironment,
        val uidString: String,
        val pushPlatform: String?,
        val locationId: Long?,
    )

    class RequestFactory(
        private val requestCreator: RequestCreator,
        private val commonBackendQuery: CommonBackendQuery
    ) : BackendRequestFactory<Params> {

        override suspend fun createRequest(params: Params) = Requests.createPostRequest(
            requestCreator.createRequester(params.environment, params.locationId).baseUrl
        ) {
            addPathSegment("/1/bundle/push/unsubscribe/")
            addQueryParameter("push_platform", params.pushPlatform)
            addFormField("uid", params.uidString)
            commonBackendQuery.addCommonParams(this)
        }
    }
}
