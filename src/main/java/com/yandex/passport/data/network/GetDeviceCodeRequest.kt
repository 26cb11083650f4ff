/*
 * Fetches a device code and user code from the backend by posting form fields to the
 * /1/device/code/ endpoint. GetDeviceCodeRequest plugs its three nested helpers into
 * AbstractBackendRequest, together with the injected dispatchers, retrying OkHttp use case and
 * reporter. RequestFactory builds the POST request. ResponseTransformer decodes the body into
 * either Result or ErrorResult. ResultTransformer returns the decoded Result or hands the error to
 * throwBackendError.
 */
package com.yandex.passport.data.network

import com.yandex.passport.common.coroutine.CoroutineDispatchers
import com.yandex.passport.common.network.BackendError
import com.yandex.passport.common.network.BackendErrorReportData
import com.yandex.passport.common.network.BackendResult
import com.yandex.passport.common.network.BackendResultPolymorphicByErrorSerializer
import com.yandex.passport.common.network.extractResponseBodyString
import com.yandex.passport.common.network.Requests
import com.yandex.passport.common.network.ResponseError
import com.yandex.passport.common.network.RetryingOkHttpUseCase
import com.yandex.passport.data.models.DataEnvironment
import com.yandex.passport.data.network.core.AbstractBackendRequest
import com.yandex.passport.data.network.core.BackendReporterWrapper
import com.yandex.passport.data.network.core.BackendRequestFactory
import com.yandex.passport.data.network.core.BackendResponseTransformer
import com.yandex.passport.data.network.core.BackendResultTransformer
import com.yandex.passport.data.network.core.CommonBackendQuery
import com.yandex.passport.data.network.core.DataEvents
import com.yandex.passport.data.network.core.json
import com.yandex.passport.data.network.core.RequestCreator
import com.yandex.passport.data.network.core.throwBackendError
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import okhttp3.Request
import okhttp3.Response

internal class GetDeviceCodeRequest(
    coroutineDispatchers: CoroutineDispatchers,
    okHttpRequestUseCase: RetryingOkHttpUseCase,
    private val backendReporter: BackendReporterWrapper,
    private val requestFactory: RequestFactory,
    responseTransformer: ResponseTransformer,
    resultTransformer: ResultTransformer
) : AbstractBackendRequest<GetDeviceCodeRequest.Params, GetDeviceCodeRequest.Result, GetDeviceCodeRequest.ErrorResult, GetDeviceCodeRequest.Result>(
    coroutineDispatchers,
    backendReporter,
    okHttpRequestUseCase,
    responseTransformer,
    resultTransformer
) {
    /**
     * Supplies the injected factory to the base class, which uses it to build the HTTP request
     * from Params.
     */
    override fun requestFactory() = requestFactory

    /**
     * The outcome of super.run is reported under DataEvents.GetDeviceCode whether it succeeded or
     * failed, then returned unchanged.
     */
    override suspend fun run(params: Params): kotlin.Result<Result> {
        val result = super.run(params)
        backendReporter.reportEvents(result, DataEvents.GetDeviceCode)
        return result
    }

    /**
     * The environment selects the backend base URL, while the other three values become form
     * fields of the request.
     */
    data class Params(
        val environment: DataEnvironment,
        val deviceName: String?,
        val clientBound: Boolean,
        val clientId: String,
    )

    /**
     * Success body. A missing verification_url decodes as null, and a missing expires_in defaults
     * to Int.MAX_VALUE instead of failing the decode.
     */
    @Serializable
    data class Result(
        @SerialName("device_code")
        val deviceCode: String,
        @SerialName("user_code")
        val userCode: String,
        @SerialName("verification_url")
        val verificationUrl: String? = null,
        val interval: Int,
        @SerialName("expires_in")
        val expiresIn: Int = Int.MAX_VALUE
    )

    /**
     * Error body; request_id may be absent and then stays null.
     */
    @Serializable
    data class ErrorResult(
        val error: BackendError,
        @SerialName("request_id")
        val requestId: String? = null
    ) : ResponseError {
        /**
         * Report data carries the error's string form plus the request id, if any.
         */
        override fun toBackendErrorReportData(): BackendErrorReportData =
            BackendErrorReportData(error.toString(), requestId = requestId)
    }

    class RequestFactory(
        private val requestCreator: RequestCreator,
        private val commonBackendQuery: CommonBackendQuery
    ) : BackendRequestFactory<Params> {
        override suspend fun createRequest(params: Params): Request {
            val requester = requestCreator.createRequester(params.environment, 0L)
            return Requests.createPostRequest(requester.baseUrl) {
                addPathSegment("/1/device/code/")

                addFormField("client_id", params.clientId)
                addFormField("device_name", params.deviceName)
                // The flag is sent as a word rather than a boolean, e.g. clientBound = true gives
                // client_bound=yes.
                addFormField("client_bound", if (params.clientBound) "yes" else "no")

                // Common parameters are added inside the same builder, after the request-specific
                // form fields.
                commonBackendQuery.addCommonParams(this)
            }
        }
    }

    class ResponseTransformer : BackendResponseTransformer<Result, ErrorResult> {
        override fun transform(response: Response): BackendResult<Result, ErrorResult> {
            // The whole body is read as a string once, and the JSON decode then works on that
            // string.
            val responseBodyAsString = response.extractResponseBodyString()
            // The polymorphic serializer chooses between the Result and ErrorResult shapes for the
            // body, yielding a BackendResult that is either Ok or Error.
            return json.decodeFromString(
                BackendResultPolymorphicByErrorSerializer(
                    Result.serializer(),
                    ErrorResult.serializer()
                ),
                responseBodyAsString
            )
        }
    }

    class ResultTransformer : BackendResultTransformer<Params, Result, ErrorResult, Result> {
        /**
         * Ok unwraps the decoded Result; for Error only the BackendError goes to
         * throwBackendError, so the request id is not passed along.
         */
        override fun transform(params: Params, result: BackendResult<Result, ErrorResult>): Result {
            return when (result) {
                is BackendResult.Ok -> result.response
                is BackendResult.Error -> result.errorResponse.error.throwBackendError()
            }
        }
    }
}
