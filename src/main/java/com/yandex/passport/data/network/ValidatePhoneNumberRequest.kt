/*
 * Builds a form POST that asks the backend to validate a phone number within a track, and turns
 * the decoded reply into a PhoneNumberValidationResult. RequestFactory assembles the request. The
 * constructor passes the shared dispatchers, the retrying OkHttp use case, the reporter, a
 * Result-decoding response transformer and ResultTransformer to the generic
 * AbstractBackendRequest. On success, ResultTransformer keeps the international number and both
 * validity flags. On a backend error it throws instead of returning.
 */
package com.yandex.passport.data.network

import com.yandex.passport.common.coroutine.CoroutineDispatchers
import com.yandex.passport.common.network.BackendError
import com.yandex.passport.common.network.BackendResult
import com.yandex.passport.common.network.Requests
import com.yandex.passport.common.network.ResponseError
import com.yandex.passport.common.network.RetryingOkHttpUseCase
import com.yandex.passport.data.models.DataEnvironment
import com.yandex.passport.data.models.PhoneNumberValidationResult
import com.yandex.passport.data.network.core.AbstractBackendRequest
import com.yandex.passport.data.network.core.BackendReporterWrapper
import com.yandex.passport.data.network.core.BackendRequestFactory
import com.yandex.passport.data.network.core.BackendResponseTransformer
import com.yandex.passport.data.network.core.BackendResultTransformer
import com.yandex.passport.data.network.core.CommonBackendQuery
import com.yandex.passport.data.network.core.RequestCreator
import com.yandex.passport.data.network.core.throwBackendError
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import okhttp3.Request

/**
 * The response transformer is created here from Result's serializer, so every successful body is
 * decoded into Result before ResultTransformer sees it.
 */
internal class ValidatePhoneNumberRequest(
    coroutineDispatchers: CoroutineDispatchers,
    okHttpRequestUseCase: RetryingOkHttpUseCase,
    backendReporter: BackendReporterWrapper,
    resultTransformer: ResultTransformer,
    private val requestFactory: RequestFactory
) : AbstractBackendRequest<ValidatePhoneNumberRequest.Params, ValidatePhoneNumberRequest.Result, ResponseError.DefaultErrorResponse, PhoneNumberValidationResult>(
    coroutineDispatchers,
    backendReporter,
    okHttpRequestUseCase,
    BackendResponseTransformer.create(ValidatePhoneNumberRequest.Result.serializer()),
    resultTransformer
) {

    /**
     * Each SerialName ties a Kotlin property to its snake_case JSON key.
     */
    @Serializable
    data class Result(
        @SerialName("status") val status: String,
        @SerialName("phone_number") val phoneNumber: PhoneNumber,
        @SerialName("valid_for_call") val validForCall: Boolean,
        @SerialName("valid_for_flash_call") val validForFlashCall: Boolean,
    )

    @Serializable
    data class PhoneNumber(
        @SerialName("international") val international: String,
    )

    /**
     * The environment only selects the backend base URL. The track id and the phone number are
     * sent unchanged as form fields.
     */
    data class Params(
        val environment: DataEnvironment,
        val trackId: String,
        val phoneNumber: String
    )

    /**
     * Hands out the single factory injected through the constructor rather than making a new one
     * for each call.
     */
    override fun requestFactory(): RequestFactory {
        return requestFactory
    }

    class RequestFactory(
        private val requestCreator: RequestCreator,
        private val commonBackendQuery: CommonBackendQuery
    ) : BackendRequestFactory<Params> {
        override suspend fun createRequest(params: Params): Request {
            // The base URL comes from the requester created for the given environment.
            val requester = requestCreator.createRequester(params.environment, 0L)
            return Requests.createPostRequest(requester.baseUrl) {
                addPathSegment("/1/bundle/mobile/validate/phone_number/")
                addFormField("track_id", params.trackId)
                addFormField("phone_number", params.phoneNumber)
                // Sent as "true" on every request, whatever the params hold.
                addFormField("validate_for_call", "true")
                // Runs inside the same builder, so the shared query parameters are added after the
                // three fields above.
                commonBackendQuery.addCommonParams(this)
            }
        }
    }

    class ResultTransformer :
        BackendResultTransformer<Params, Result, ResponseError.DefaultErrorResponse, PhoneNumberValidationResult> {

        override fun transform(
            params: Params,
            result: BackendResult<Result, ResponseError.DefaultErrorResponse>,
        ): PhoneNumberValidationResult = when (result) {
            is BackendResult.Ok -> result.response.let {
                PhoneNumberValidationResult(it.phoneNumber.international, it.validForCall, it.validForFlashCall)
            }
            is BackendResult.Error -> {
                val errors = result.errorResponse.errors
                // Throws for the first backend error in the list
                errors.forEach { error ->
                    error.throwBackendError()
                }
                // Reached only if the error list is empty or no throwBackendError call throws.
                // Since error() throws IllegalStateException, the Error branch never returns a
                // value.
                error("Internal error: Can't throw exception for error list $errors")
            }
        }
    }
}
