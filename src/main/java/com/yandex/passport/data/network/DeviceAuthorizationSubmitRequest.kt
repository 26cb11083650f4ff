/*
 * Submits a user-entered device code to the backend's device authorization endpoint for the
 * account that owns the given master token. Params carries the environment, location, token and
 * form values. RequestFactory turns them into a form POST against the requester's base URL. The
 * base class, given the Result serializer, runs the call and decodes the reply. doRequest wraps
 * that call so each outcome is handed to the reporter before it is returned.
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
import com.yandex.passport.data.network.core.DataEvents
import com.yandex.passport.data.network.core.MasterTokenTombstoneManager
import com.yandex.passport.data.network.core.RequestCreator
import com.yandex.passport.data.network.core.UsingMasterTokenParams
import kotlinx.serialization.Serializable
import okhttp3.Request

internal class DeviceAuthorizationSubmitRequest(
    coroutineDispatchers: CoroutineDispatchers,
    okHttpRequestUseCase: RetryingOkHttpUseCase,
    private val backendReporter: BackendReporterWrapper,
    private val requestFactory: RequestFactory,
    masterTokenTombstoneManager: MasterTokenTombstoneManager,
) : BaseMasterTokenBackendRequest<DeviceAuthorizationSubmitRequest.Params, DeviceAuthorizationSubmitRequest.Result>(
    coroutineDispatchers,
    backendReporter,
    okHttpRequestUseCase,
    Result.serializer(),
    masterTokenTombstoneManager,
    "DeviceAuthorizationSubmitRequest",
) {
    override fun requestFactory() = requestFactory

    /**
     * also returns the same kotlin.Result it receives, so reporting never changes what callers
     * get, and failures are reported as well as successes.
     */
    override suspend fun doRequest(params: Params): kotlin.Result<Result> =
        super.doRequest(params)
            .also { backendReporter.reportEvents(it, DataEvents.DeviceAuthorizationSubmit) }

    class RequestFactory(
        private val requestCreator: RequestCreator,
        private val commonBackendQuery: CommonBackendQuery,
    ) : BackendRequestFactory<Params> {
        override suspend fun createRequest(params: Params): Request {
            // The environment and locationId choose the requester, and the endpoint path is
            // appended to that requester's baseUrl.
            val requester = requestCreator.createRequester(params.environment, params.locationId)
            return Requests.createFormRequest(requester.baseUrl, "/1/device/authorize/submit/") {
                // The raw String token is put after an OAuth prefix, so a token abc gives the
                // header value "OAuth abc".
                addHeader("Ya-Consumer-Authorization", "OAuth ${params.masterToken}")
                addField("code", params.userCode)
                addField("client_id", params.clientId)
                addField("language", params.language)
                // Common backend parameters go into the same builder, after the code, client_id
                // and language fields.
                commonBackendQuery.addCommonParams(this)
            }
        }
    }

    data class Params(
        val environment: DataEnvironment,
        val locationId: Long,
        override val masterToken: String,
        val userCode: String,
        val clientId: String,
        val language: String,
    ) : UsingMasterTokenParams

    /**
     * Only the status string of the reply is decoded.
     */
    @Serializable
    data class Result(
        val status: String,
    )
}
