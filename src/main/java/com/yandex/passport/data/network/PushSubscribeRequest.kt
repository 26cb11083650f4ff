/*
 * Sends a POST that subscribes a device's push token for the account behind a master token, and
 * decodes the reply as a StatusResult. The base class is given the factory, the serializer, the
 * tombstone manager and the name "PushSubscribeRequest", and calls requestFactory() to build each
 * request from Params. RequestFactory picks the base URL from the environment and location, then
 * adds the path, an OAuth header, the platform query and the form fields before the shared common
 * parameters.
 */
package com.yandex.passport.data.network

import com.yandex.passport.common.account.MasterToken
import com.yandex.passport.common.coroutine.CoroutineDispatchers
import com.yandex.passport.common.network.Requests
import com.yandex.passport.common.network.RetryingOkHttpUseCase
import com.yandex.passport.data.models.DataEnvironment
import com.yandex.passport.data.models.StatusResult
import com.yandex.passport.data.network.core.BackendReporterWrapper
import com.yandex.passport.data.network.core.BackendRequestFactory
import com.yandex.passport.data.network.core.BaseMasterTokenBackendRequest
import com.yandex.passport.data.network.core.CommonBackendQuery
import com.yandex.passport.data.network.core.MasterTokenTombstoneManager
import com.yandex.passport.data.network.core.RequestCreator
import com.yandex.passport.data.network.core.UsingMasterTokenParams

class PushSubscribeRequest(
    coroutineDispatchers: CoroutineDispatchers,
    okHttpRequestUseCase: RetryingOkHttpUseCase,
    backendReporter: BackendReporterWrapper,
    private val requestFactory: RequestFactory,
    masterTokenTombstoneManager: MasterTokenTombstoneManager,
) : BaseMasterTokenBackendRequest<PushSubscribeRequest.Params, StatusResult>(
    coroutineDispatchers, backendReporter, okHttpRequestUseCase,
    StatusResult.serializer(), masterTokenTombstoneManager, "PushSubscribeRequest"
) {
    override fun requestFactory(): RequestFactory = requestFactory

    data class Params(
        val environment: DataEnvironment,
        val locationId: Long,
        val masterToken: MasterToken,
        val pushToken: String,
        val pushPlatform: String?,
        val sdkVersion: String,
        val pushesEnabledOnDevice: Boolean,
        val userIdLoggedIn: Boolean,
    ) : UsingMasterTokenParams {
        /**
         * Hands the master-token base class its token string through UsingMasterTokenParams, taken
         * from the token's value property.
         */
        override val masterTokenValue: String get() = masterToken.value
    }

    class RequestFactory(
        private val requestCreator: RequestCreator,
        private val commonBackendQuery: CommonBackendQuery
    ) : BackendRequestFactory<Params> {

        override suspend fun createRequest(params: Params) = Requests.createPostRequest(
            requestCreator.createRequester(params.environment, params.locationId).baseUrl
        ) {
            addPathSegment("/1/bundle/push/subscribe/")
            addHeader("Ya-Consumer-Authorization", "OAuth ${params.masterToken.token}")
            addQueryParameter("push_platform", params.pushPlatform)
            addFormField("device_token", params.pushToken)
            addFormField("am_version", params.sdkVersion)
            // Booleans are sent in their toString form, so an enabled device sends the field value
            // "true" and a disabled one "false".
            addFormField("pushes_enabled_on_device", params.pushesEnabledOnDevice.toString())
            addFormField("user_is_logged_in", params.userIdLoggedIn.toString())
            // Common parameters are added last, on the same builder, after the path, header and
            // request-specific fields.
            commonBackendQuery.addCommonParams(this)
        }
    }
}
