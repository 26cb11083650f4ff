/*
 * Subscribes a device's push token for an account on the backend and decodes the reply as a
 * StatusResult. BaseBackendRequest gets the request builder through getRequestFactory, turns
 * Params into an OkHttp Request with it, and runs that through the retrying OkHttp use case using
 * the given dispatchers and reporter. The nested factory builds a form POST whose host depends on
 * the environment and location id and whose authorization comes from the master token.
 */
package com.yandex.passport.internal.network.backend.requests

import com.yandex.passport.common.account.MasterToken
import com.yandex.passport.common.coroutine.CoroutineDispatchers
import com.yandex.passport.common.network.Requests
import com.yandex.passport.common.network.RetryingOkHttpUseCase
import com.yandex.passport.internal.Environment
import com.yandex.passport.internal.network.CommonBackendQuery
import com.yandex.passport.internal.network.RequestCreator
import com.yandex.passport.internal.network.backend.BackendRequestFactory
import com.yandex.passport.internal.network.backend.BaseBackendRequest
import com.yandex.passport.internal.network.backend.StatusResult
import com.yandex.passport.internal.report.reporters.BackendReporter
import okhttp3.Request

/**
 * Подписаться на пуши.
 */
internal class PushSubscribeRequest(
    coroutineDispatchers: CoroutineDispatchers,
    okHttpRequestUseCase: RetryingOkHttpUseCase,
    backendReporter: BackendReporter,
    private val requestFactory: RequestFactory
) : BaseBackendRequest<PushSubscribeRequest.Params, StatusResult>(coroutineDispatchers, backendReporter, okHttpRequestUseCase, StatusResult.serializer()) {

    override fun getRequestFactory(): RequestFactory = requestFactory

    data class Params(
        val environment: Environment,
        val locationId: Long,
        val masterToken: MasterToken,
        val pushToken: String,
        val sdkVersion: String,
        val isPushTokenUpgradeRequired: Boolean
    )

    class RequestFactory(
        private val requestCreator: RequestCreator,
        private val commonBackendQuery: CommonBackendQuery,
    ): BackendRequestFactory<Params> {

        override suspend fun createRequest(params: Params): Request {
            // Only the base URL of the created request is used; the fixed subscribe path is set on
            // top of it.
            return Requests.POST(requestCreator.create(params.environment, params.locationId).baseUrl()) {
                encodedPath("/1/bundle/push/subscribe/")
                // The master token goes in the header as "OAuth <token>".
                header("Ya-Consumer-Authorization", "OAuth ${params.masterToken.value}")
                form("device_token", params.pushToken)
                form("am_version", params.sdkVersion)
                // The flag is sent as the text "true" or "false".
                form("is_push_token_upgrade_required", params.isPushTokenUpgradeRequired.toString())
                // Shared backend parameters are added after the call's own fields.
                commonBackendQuery.addCommonParams(this)
            }
        }
    }
}
