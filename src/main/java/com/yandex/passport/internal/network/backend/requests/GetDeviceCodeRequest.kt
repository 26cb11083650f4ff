/*
 * Asks the backend for a device code for device authorization. RequestFactory builds a POST to
 * /1/device/code/ for the chosen environment. ResponseTransformer decodes the body into either the
 * success or the error shape. ResultTransformer turns a success into a DeviceCode and passes an
 * error to throwAsException, tracking an analytics event in both cases. run adds a backend report
 * of the final outcome on top of the base request flow.
 */
package com.yandex.passport.internal.network.backend.requests

import com.yandex.passport.common.coroutine.CoroutineDispatchers
import com.yandex.passport.common.network.BackendError
import com.yandex.passport.common.network.BackendErrorReportData
import com.yandex.passport.common.network.BackendResult
import com.yandex.passport.common.network.BackendResultPolymorphicByErrorSerializer
import com.yandex.passport.common.network.PostRequestBuilder
import com.yandex.passport.common.network.Request
import com.yandex.passport.common.network.ResponseError
import com.yandex.passport.common.network.RetryingOkHttpUseCase
import com.yandex.passport.common.network.extractResponseBodyString
import com.yandex.passport.internal.Environment
import com.yandex.passport.internal.analytics.AnalyticsTrackerEvent
import com.yandex.passport.internal.analytics.AnalyticsTrackerWrapper
import com.yandex.passport.internal.credentials.MasterCredentialsProvider
import com.yandex.passport.internal.entities.DeviceCode
import com.yandex.passport.internal.network.CommonBackendQuery
import com.yandex.passport.internal.network.RequestCreator
import com.yandex.passport.internal.network.backend.AbstractBackendRequest
import com.yandex.passport.internal.network.backend.BackendRequestFactory
import com.yandex.passport.internal.network.backend.BackendResponseTransformer
import com.yandex.passport.internal.network.backend.BackendResultTransformer
import com.yandex.passport.internal.network.backend.jsonFormat
import com.yandex.passport.internal.network.backend.throwAsException
import com.yandex.passport.internal.report.Events
import com.yandex.passport.internal.report.reporters.BackendReporter
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import okhttp3.Response

internal class GetDeviceCodeRequest(
    coroutineDispatchers: CoroutineDispatchers,
    okHttpRequestUseCase: RetryingOkHttpUseCase,
    private val backendReporter: BackendReporter,
    responseTransformer: ResponseTransformer,
    resultTransformer: ResultTransformer,
    override val requestFactory: RequestFactory
) : AbstractBackendRequest<GetDeviceCodeRequest.Params, GetDeviceCodeRequest.Result, GetDeviceCodeRequest.ErrorResult, DeviceCode>(
    coroutineDispatchers,
    backendReporter,
    okHttpRequestUseCase,
    responseTransformer,
    resultTransformer
) {
    /**
     * Runs the base request pipeline, reports whatever kotlin.Result it produced, success or
     * failure, under the GetDeviceCode event, and returns that same result unchanged.
     */
    override suspend fun run(params: Params): kotlin.Result<DeviceCode> {
        val result = super.run(params)
        backendReporter.reportResult(result, Events.Backend.GetDeviceCode)
        return result
    }

    /**
     * Builds the HTTP request from Params; the environment picks both the master credentials and
     * the requester whose base URL is used.
     */
    class RequestFactory(
        private val requestCreator: RequestCreator,
        private val commonBackendQuery: CommonBackendQuery,
        private val masterCredentialsProvider: MasterCredentialsProvider
    ) : BackendRequestFactory<Params> {
        override suspend fun createRequest(params: Params): Request {
            // The client_id sent to the backend comes from the master credentials of the requested
            // environment, not from Params.
            val credentials = masterCredentialsProvider.getMasterCredentials(params.environment)
            val requester = requestCreator.createRequester(params.environment, 0L)
            val builder = PostRequestBuilder(requester.baseUrl)
            builder.setPath("/1/device/code/")
            builder.addParam("client_id", credentials.clientId)
            builder.addParam("device_name", params.deviceName)
            // The boolean travels as the strings "yes" or "no", so true becomes client_bound=yes.
            builder.addParam("client_bound", if (params.clientBound) "yes" else "no")
            // Shared query parameters are added after the endpoint-specific ones, just before the
            // request is built.
            commonBackendQuery.appendTo(builder)
            return builder.build()
        }
    }

    /**
     * deviceName is nullable and is passed straight to addParam in RequestFactory.
     */
    data class Params(
        val environment: Environment,
        val deviceName: String?,
        val clientBound: Boolean
    )

    class ResultTransformer(
        private val appAnalyticsTracker: AnalyticsTrackerWrapper
    ) : BackendResultTransformer<Params, Result, ErrorResult, DeviceCode> {
        /**
         * Maps the decoded backend result to the DeviceCode returned by run, recording a success
         * or error analytics event first.
         */
        override fun transform(params: Params, result: BackendResult<Result, ErrorResult>): DeviceCode {
            return when (result) {
                is BackendResult.Ok -> {
                    appAnalyticsTracker.trackEvent(AnalyticsTrackerEvent.DeviceAuth.deviceCodeSuccess, emptyMap())
                    result.value.let {
                        // Copies the fields in order; verificationUrl stays null when the response
                        // had no verification_url.
                        DeviceCode(it.deviceCode, it.userCode, it.verificationUrl, it.interval, it.expiresIn)
                    }
                }
                is BackendResult.Error -> {
                    // The error event carries success set to "0" and the backend error's string
                    // form, and it is tracked before throwAsException is called.
                    appAnalyticsTracker.trackEvent(
                        AnalyticsTrackerEvent.DeviceAuth.deviceCodeError,
                        mapOf("success" to "0", "error" to result.error.error.toString())
                    )
                    result.error.error.throwAsException()
                }
            }
        }
    }

    class ResponseTransformer : BackendResponseTransformer<Result, ErrorResult> {
        override fun transform(response: Response): BackendResult<Result, ErrorResult> {
            // Reads the whole body as a string and decodes it with a serializer that picks between
            // Result and ErrorResult.
            return jsonFormat.decodeFromString(
                BackendResultPolymorphicByErrorSerializer(Result.serializer(), ErrorResult.serializer()),
                response.extractResponseBodyString()
            )
        }
    }

    /**
     * Error shape of the response; request_id is optional and defaults to null when absent.
     */
    @Serializable
    data class ErrorResult(
        val error: BackendError,
        @SerialName("request_id") override val requestId: String? = null
    ) : ResponseError {
        /**
         * Report data holds the error's string form plus the request id, which may be null.
         */
        override fun toReportData(): BackendErrorReportData {
            return BackendErrorReportData(error.toString(), requestId = requestId)
        }
    }

    /**
     * Success shape; device_code, user_code, interval and expires_in have no defaults, so
     * kotlinx.serialization fails decoding if any is missing, while verification_url may be
     * omitted.
     */
    @Serializable
    data class Result(
        @SerialName("device_code") val deviceCode: String,
        @SerialName("user_code") val userCode: String,
        @SerialName("verification_url") val verificationUrl: String? = null,
        @SerialName("interval") val interval: Int,
        @SerialName("expires_in") val expiresIn: Int
    )
}
