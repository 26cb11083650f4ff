/*
 * Builds and interprets a backend call that validates a phone number within a track.
 * RequestFactory produces a POST carrying the track id, the phone number, a fixed call-validation
 * flag and the common query parameters. The response body is decoded into Result through the
 * serializer handed to BackendResponseTransformer. ResultTransformer then maps the decoded value
 * into PhoneNumberValidationResult or throws for backend errors. The base class wires these pieces
 * together with the dispatchers, the retrying HTTP use case and the reporter.
 */
package com.yandex.passport.internal.network.backend.requests

import com.yandex.passport.common.coroutine.CoroutineDispatchers
import com.yandex.passport.common.network.BackendResult
import com.yandex.passport.common.network.Requests
import com.yandex.passport.common.network.ResponseError
import com.yandex.passport.common.network.RetryingOkHttpUseCase
import com.yandex.passport.internal.Environment
import com.yandex.passport.internal.entities.PhoneNumberValidationResult
import com.yandex.passport.internal.network.CommonBackendQuery
import com.yandex.passport.internal.network.RequestCreator
import com.yandex.passport.internal.network.backend.AbstractBackendRequest
import com.yandex.passport.internal.network.backend.BackendRequestFactory
import com.yandex.passport.internal.network.backend.BackendResponseTransformer
import com.yandex.passport.internal.network.backend.BackendResultTransformer
import com.yandex.passport.internal.network.backend.throwBackendError
import com.yandex.passport.internal.report.reporters.BackendReporter
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

internal class ValidatePhoneNumberRequest(
    coroutineDispatchers: CoroutineDispatchers,
    okHttpRequestUseCase: RetryingOkHttpUseCase,
    backendReporter: BackendReporter,
    resultTransformer: ResultTransformer,
    override val requestFactory: RequestFactory
) : AbstractBackendRequest<ValidatePhoneNumberRequest.Params, ValidatePhoneNumberRequest.Result, ResponseError.DefaultErrorResponse, PhoneNumberValidationResult>(
    coroutineDispatchers = coroutineDispatchers,
    backendReporter = backendReporter,
    okHttpRequestUseCase = okHttpRequestUseCase,
    backendResponseTransformer = BackendResponseTransformer(ValidatePhoneNumberRequest.Result.serializer()),
    backendResultTransformer = resultTransformer
) {
    /**
     * Input for one validation call: environment goes to createRequester, while trackId and
     * phoneNumber are sent as form fields.
     */
    data class Params(
        val environment: Environment,
        val trackId: String,
        val phoneNumber: String
    )

    class ResultTransformer :
        BackendResultTransformer<Params, Result, ResponseError.DefaultErrorResponse, PhoneNumberValidationResult> {
        override fun transform(
            params: Params,
            result: BackendResult<*>
        ): PhoneNumberValidationResult {
            return when (result) {
                is BackendResult.Ok -> {
                    // This cast holds because the response transformer is built from
                    // Result.serializer(); the local name shadows the BackendResult parameter.
                    val result = result.value as Result
                    PhoneNumberValidationResult(
                        international = result.phoneNumber.international,
                        isValidForCall = result.validForCall,
                        isValidForFlashCall = result.validForFlashCall
                    )
                }

                is BackendResult.Error -> {
                    // Errors are handed to throwBackendError in list order, so the first one that
                    // throws ends the call and the rest are skipped.
                    val errors = (result.error as ResponseError.DefaultErrorResponse).errors
                    errors.forEach {
                        throwBackendError(it)
                    }
                    // Reached only when the error list is empty
                    error("Internal error: Can't throw exception for error list $errors")
                }
            }
        }
    }

    class RequestFactory(
        private val requestCreator: RequestCreator,
        private val commonBackendQuery: CommonBackendQuery
    ) : BackendRequestFactory<Params> {
        override suspend fun createRequest(params: Params) =
            Requests.post(requestCreator.createRequester(params.environment, 0L)) {
                addPath("/1/bundle/mobile/validate/phone_number/")
                addEncoded("track_id", params.trackId)
                addEncoded("phone_number", params.phoneNumber)
                // Sent as "true" on every request, whatever the params contain.
                addEncoded("validate_for_call", "true")
                // Appends the shared query parameters to the same builder, after the
                // request-specific fields.
                commonBackendQuery(this)
            }
    }

    @Serializable
    data class PhoneNumber(
        val international: String
    )

    /**
     * Every field is non-null with no default, so decoding fails if the body lacks any of these
     * keys; status is decoded but never read by ResultTransformer.
     */
    @Serializable
    data class Result(
        val status: String,
        @SerialName("phone_number")
        val phoneNumber: PhoneNumber,
        @SerialName("valid_for_call")
        val validForCall: Boolean,
        @SerialName("valid_for_flash_call")
        val validForFlashCall: Boolean
    )
}
