/*
 * Asks the backend to send a phone confirmation code for a tracked session and turns its reply
 * into a PhoneConfirmationResult. SmsCodeSendingRequest plugs RequestFactory, a response
 * transformer built from Result's serializer, and ResultTransformer into AbstractBackendRequest.
 * Params go to RequestFactory.createRequest, which builds a form POST. The reply is decoded into
 * Result or a DefaultErrorResponse, and ResultTransformer maps either one to the domain result or
 * throws.
 */
package com.yandex.passport.data.network

import com.yandex.passport.common.coroutine.CoroutineDispatchers
import com.yandex.passport.common.network.BackendError
import com.yandex.passport.common.network.BackendResult
import com.yandex.passport.common.network.Requests
import com.yandex.passport.common.network.ResponseError
import com.yandex.passport.common.network.RetryingOkHttpUseCase
import com.yandex.passport.data.models.DataEnvironment
import com.yandex.passport.data.models.PhoneConfirmationResult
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
import java.util.concurrent.TimeUnit

internal class SmsCodeSendingRequest(
    coroutineDispatchers: CoroutineDispatchers,
    okHttpRequestUseCase: RetryingOkHttpUseCase,
    backendReporter: BackendReporterWrapper,
    resultTransformer: ResultTransformer,
    private val requestFactory: RequestFactory,
) : AbstractBackendRequest<SmsCodeSendingRequest.Params, SmsCodeSendingRequest.Result,
    ResponseError.DefaultErrorResponse, PhoneConfirmationResult>(
    coroutineDispatchers,
    backendReporter,
    okHttpRequestUseCase,
    BackendResponseTransformer.create(Result.serializer()),
    resultTransformer
) {

    override fun requestFactory(): RequestFactory = requestFactory

    /**
     * Most fields become form fields. environment only picks the requester, and authBySms only
     * picks the endpoint path, so neither is sent as a field.
     */
    data class Params(
        val environment: DataEnvironment,
        val trackId: String,
        val phoneNumber: String?,
        val language: String,
        val country: String?,
        val packageName: String,
        val confirmMethod: String,
        val authBySms: Boolean
    )

    class RequestFactory(
        private val requestCreator: RequestCreator,
        private val commonBackendQuery: CommonBackendQuery
    ) : BackendRequestFactory<Params> {

        override suspend fun createRequest(params: Params): Request {
            // The requester for the chosen environment supplies the base URL that the path segment
            // below is appended to.
            val requester = requestCreator.createRequester(params.environment, 0L)
            return Requests.createPostRequest(requester.baseUrl) {
                // When authBySms is true the request goes to the tracked secure confirm endpoint,
                // otherwise to the plain confirm endpoint, and the form fields are the same either
                // way.
                addPathSegment(
                    if (params.authBySms) "/1/bundle/phone/confirm_tracked_secure/submit/"
                    else "/1/bundle/phone/confirm/submit/"
                )
                addFormField("track_id", params.trackId)
                // phoneNumber and country are nullable, so whatever addFormField does with null
                // decides what the backend receives for them.
                addFormField("number", params.phoneNumber)
                addFormField("display_language", params.language)
                addFormField("country", params.country)
                addFormField("gps_package_name", params.packageName)
                addFormField("confirm_method", params.confirmMethod)
                // Common backend parameters are added after the request-specific fields, inside
                // the same builder.
                commonBackendQuery.addCommonParams(this)
            }
        }
    }

    /**
     * The defaults let a reply that lacks a field still decode, giving 0, null or -1 instead of
     * failing.
     */
    @Serializable
    data class Result(
        val status: String,
        @SerialName("deny_resend_until") val denyResendUntil: Long = 0,
        @SerialName("calling_number_template") val callingNumberTemplate: String? = null,
        @SerialName("code_length") val codeLength: Int = -1
    )

    class ResultTransformer :
        BackendResultTransformer<Params, Result, ResponseError.DefaultErrorResponse, PhoneConfirmationResult> {

        override fun transform(
            params: Params,
            result: BackendResult<Result, ResponseError.DefaultErrorResponse>
        ): PhoneConfirmationResult {
            return when (result) {
                is BackendResult.Ok -> {
                    // denyResendUntil arrives in seconds and is stored in milliseconds, so 45
                    // becomes 45000.
                    PhoneConfirmationResult.CodePhoneConfirmationResult(
                        TimeUnit.SECONDS.toMillis(result.response.denyResendUntil),
                        result.response.callingNumberTemplate,
                        result.response.codeLength
                    )
                }
                is BackendResult.Error -> {
                    // Only the first error is checked. If it reports that the number is already
                    // confirmed, the call succeeds with ConfirmedPhoneConfirmationResult instead
                    // of throwing.
                    when (result.errorResponse.errors.firstOrNull()) {
                        BackendError.PHONE_NUMBER_ALREADY_CONFIRMED_ERROR -> PhoneConfirmationResult.ConfirmedPhoneConfirmationResult()
                        else -> {
                            val errors = result.errorResponse.errors
                            // Throws for the first error in the list
                            for (error in errors) {
                                error.throwBackendError()
                            }
                            // This is reached when the error list is empty, or when
                            // throwBackendError returns without throwing for every entry.
                            throw IllegalStateException("Internal error: Can't throw exception for error list $errors")
                        }
                    }
                }
            }
        }
    }
}
