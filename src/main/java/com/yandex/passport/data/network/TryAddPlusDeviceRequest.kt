/*
 * Asks the backend whether a device binding is available for a given service and brand,
 * authorising with the account's master token, and turns the reply into a
 * ManagingPlusDevicesResult. The base request is given the request factory, the body decoder and
 * the result mapper, and run routes the whole call through UsingMasterTokenRequestUseCase. A
 * successful reply maps to a flag and a request id. A device-limit error also yields a result, and
 * every other backend error is thrown.
 */
package com.yandex.passport.data.network

import com.yandex.passport.common.account.MasterToken
import com.yandex.passport.common.coroutine.CoroutineDispatchers
import com.yandex.passport.common.network.BackendError
import com.yandex.passport.common.network.BackendResult
import com.yandex.passport.common.network.BackendResultPolymorphicByStatusSerializer
import com.yandex.passport.common.network.Requests
import com.yandex.passport.common.network.ResponseError
import com.yandex.passport.common.network.RetryingOkHttpUseCase
import com.yandex.passport.common.network.extractResponseBodyString
import com.yandex.passport.common.util.runBlockingCatchingFlat
import com.yandex.passport.data.models.DataEnvironment
import com.yandex.passport.data.network.core.AbstractBackendRequest
import com.yandex.passport.data.network.core.BackendReporterWrapper
import com.yandex.passport.data.network.core.BackendRequestFactory
import com.yandex.passport.data.network.core.BackendResponseTransformer
import com.yandex.passport.data.network.core.BackendResultTransformer
import com.yandex.passport.data.network.core.CommonBackendQuery
import com.yandex.passport.data.network.core.RequestCreator
import com.yandex.passport.data.network.core.UsingMasterTokenParams
import com.yandex.passport.data.network.core.UsingMasterTokenRequestUseCase
import com.yandex.passport.data.network.core.json
import com.yandex.passport.data.network.core.throwBackendError
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import okhttp3.Request

internal class TryAddPlusDeviceRequest(
    coroutineDispatchers: CoroutineDispatchers,
    okHttpRequestUseCase: RetryingOkHttpUseCase,
    backendReporter: BackendReporterWrapper,
    requestFactory: RequestFactory,
    responseTransformer: ResponseTransformer,
    resultTransformer: ResultTransformer,
    private val usingMasterTokenRequestUseCase: UsingMasterTokenRequestUseCase,
) : AbstractBackendRequest<TryAddPlusDeviceRequest.Params, TryAddPlusDeviceRequest.Response, ResponseError.SingleErrorResponse, TryAddPlusDeviceRequest.ManagingPlusDevicesResult>(
    coroutineDispatchers,
    backendReporter,
    okHttpRequestUseCase,
    responseTransformer,
    resultTransformer
) {
    /**
     * The base pipeline is passed to usingMasterTokenRequestUseCase as a lambda tagged
     * "TryAddPlusDeviceRequest", so the use case decides when it runs. The lambda must call
     * super.run, because calling run there would re-enter this override.
     */
    override suspend fun run(params: Params): Result<ManagingPlusDevicesResult> {
        return usingMasterTokenRequestUseCase.execute(
            UsingMasterTokenRequestUseCase.Params(params, "TryAddPlusDeviceRequest") {
                runBlockingCatchingFlat { super.run(params) }
            }
        )
    }

    /**
     * Holds the constructor argument so the requestFactory() override can return it to the base
     * class.
     */
    private val requestFactory: RequestFactory = requestFactory

    override fun requestFactory(): RequestFactory = requestFactory

    internal data class Params(
        val masterToken: MasterToken,
        val environment: DataEnvironment,
        val locationId: Long,
        val service: String,
        val brand: String,
    ) : UsingMasterTokenParams {
        /**
         * Exposes the raw token string that UsingMasterTokenParams requires.
         */
        override val masterTokenValue: String
            get() = masterToken.value
    }

    /**
     * The request_id field may be absent from the body, in which case requestId stays null.
     */
    @Serializable
    internal data class Response(
        val result: String,
        @SerialName("request_id")
        val requestId: String? = null,
    )

    /**
     * When hasDeviceAdded is false, the cause is either a reply other than "available" or the
     * device-count limit.
     */
    internal data class ManagingPlusDevicesResult(
        val hasDeviceAdded: Boolean,
        val requestId: String,
    )

    internal class RequestFactory(
        private val requestCreator: RequestCreator,
        private val commonBackendQuery: CommonBackendQuery,
    ) : BackendRequestFactory<Params> {
        override suspend fun createRequest(params: Params): Request {
            // The base URL depends on both the environment and locationId, so the same params
            // always target the same host.
            val requester = requestCreator.createRequester(params.environment, params.locationId)
            return Requests.createPostRequest(requester.baseUrl) {
                addPathSegment("/1/bundle/device/bindings/check/")
                // The master token travels only in this header, as "OAuth <token>", and never as a
                // form field.
                addHeader("Ya-Consumer-Authorization", "OAuth ${params.masterToken.value}")
                addFormField("service", params.service)
                addFormField("brand", params.brand)
                // Common query parameters are added last, after the service and brand fields.
                commonBackendQuery.addCommonParams(this)
            }
        }
    }

    internal class ResponseTransformer
        : BackendResponseTransformer<Response, ResponseError.SingleErrorResponse> {
        override fun transform(response: okhttp3.Response): BackendResult<Response, ResponseError.SingleErrorResponse> {
            // The whole body is read as a string before decoding, so an unreadable body fails
            // here, before any JSON parsing.
            val body = response.extractResponseBodyString()
            // The polymorphic serializer decodes the same body either as a Response or as a
            // SingleErrorResponse, yielding BackendResult.Ok or BackendResult.Error.
            return json.decodeFromString(
                BackendResultPolymorphicByStatusSerializer(
                    Response.serializer(),
                    ResponseError.SingleErrorResponse.serializer()
                ),
                body
            )
        }
    }

    internal class ResultTransformer : BackendResultTransformer<Params,
            Response,
            ResponseError.SingleErrorResponse,
            ManagingPlusDevicesResult> {
        override fun transform(
            params: Params,
            result: BackendResult<Response, ResponseError.SingleErrorResponse>
        ): ManagingPlusDevicesResult {
            // Any result other than exactly "available" counts as not added; for example,
            // "unavailable" gives false. If request_id was missing, toString on the null gives the
            // string "null".
            return when (result) {
                is BackendResult.Ok -> ManagingPlusDevicesResult(
                    hasDeviceAdded = result.response.result == "available",
                    requestId = result.response.requestId.toString(),
                )
                is BackendResult.Error -> {
                    val errorResponse = result.errorResponse
                    // Reaching the device limit is reported as a result rather than thrown.
                    when (errorResponse.error) {
                        // The request id is taken from the error body, so a device-limit reply
                        // returns the same shape as a success. Any other error code never returns
                        // a value from this method.
                        BackendError.DEVICE_MAX_COUNT -> ManagingPlusDevicesResult(
                            hasDeviceAdded = false,
                            requestId = errorResponse.requestId.toString()
                        )
                        else -> errorResponse.error.throwBackendError()
                    }
                }
            }
        }
    }
}
