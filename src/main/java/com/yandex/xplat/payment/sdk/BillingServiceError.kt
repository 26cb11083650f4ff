/*
 * Builds the SDK's payment errors through named factories. Each factory fixes the error kind, the
 * side the error is blamed on (SDK, diehard or mobile backend), the external code and a readable
 * message. Most factories take a backend response, copy its status as the external code and embed
 * a summary made by the two private describe helpers. The constructor is internal, so code outside
 * the module gets instances only through these factories.
 */
package com.yandex.xplat.payment.sdk

import com.yandex.xplat.common.YSError

@Suppress("UndocumentedPublicFunction")
class BillingServiceError: ExternalConvertibleError {
    /**
     * Every instance passes null as the third argument to the superclass; only kind, trigger,
     * external code and message vary.
     */
    internal constructor(
            kind: ExternalErrorKind,
            trigger: ExternalErrorTrigger,
            externalCode: String?,
            message: String
    ) : super(kind, trigger, null, externalCode, message)

    companion object {
        // No backend response exists at this point, so the external code is null.
        @JvmStatic
        fun notInitialized() = BillingServiceError(
                kind = ExternalErrorKind.internal_error,
                trigger = ExternalErrorTrigger.internal_sdk,
                externalCode = null,
                message = "Unable to perform payment: payment is not initialized."
        )

        @JvmStatic
        fun noEmail() = BillingServiceError(
                kind = ExternalErrorKind.no_email,
                trigger = ExternalErrorTrigger.internal_sdk,
                externalCode = null,
                message = "Unable to perform payment: email was not provided."
        )

        // The message quotes both inputs. For example, value "abc" and property "redirect_url"
        // give: Invalid url "abc" for property "redirect_url" in response: <DiehardResponse: ...>.
        @JvmStatic
        fun invalidUrl(value: String, property: String, response: CheckPaymentResponse) = BillingServiceError(
                kind = ExternalErrorKind.fail_3ds,
                trigger = ExternalErrorTrigger.diehard,
                externalCode = response.status,
                message = "Invalid url \"$value\" for property \"$property\" in response: ${describeDiehardResponse(response)}"
        )

        // Same shape as invalidUrl, but for a mobile backend response, so the trigger is
        // mobile_backend.
        @JvmStatic
        fun mobileInvalidUrl(value: String, property: String, response: CheckMobilePaymentResponse) = BillingServiceError(
                kind = ExternalErrorKind.fail_3ds,
                trigger = ExternalErrorTrigger.mobile_backend,
                externalCode = response.status,
                message = "Invalid url \"$value\" for property \"$property\" in response: ${describeMobileResponse(response)}"
        )

        // The kind comes from the response through toExternalErrorKind. The mobile variant below
        // always uses internal_error instead.
        @JvmStatic
        fun undefinedStatus(response: CheckPaymentResponse) = BillingServiceError(
                kind = response.toExternalErrorKind(),
                trigger = ExternalErrorTrigger.diehard,
                externalCode = response.status,
                message = "Undefined check payment status: ${describeDiehardResponse(response)}"
        )

        @JvmStatic
        fun mobileUndefinedStatus(response: CheckMobilePaymentResponse) = BillingServiceError(
                kind = ExternalErrorKind.internal_error,
                trigger = ExternalErrorTrigger.mobile_backend,
                externalCode = response.status,
                message = "Undefined check payment status: ${describeMobileResponse(response)}"
        )

        // The message is fixed and does not include the response summary; only the status is kept,
        // as the external code.
        @JvmStatic
        fun paymentFailedButNewAttemptAllowed(response: CheckMobilePaymentResponse) = BillingServiceError(
                kind = ExternalErrorKind.payment_failed_but_new_attempt_allowed,
                trigger = ExternalErrorTrigger.mobile_backend,
                externalCode = response.status,
                message = "Payment failed but new attempt allowed"
        )

        // error is typed Any. A YSError contributes its message, and any other value contributes
        // toString().
        @JvmStatic
        fun challengeHandlingError(response: CheckPaymentResponse, error: Any) = BillingServiceError(
                kind = ExternalErrorKind.fail_3ds,
                trigger = ExternalErrorTrigger.internal_sdk,
                externalCode = response.status,
                message = "Failed to handle 3ds challenge for response: ${describeDiehardResponse(response)}, error: \"${if (error is YSError) error.message else error.toString()}"
        )

        // Unlike the diehard variant, this one reports internal_error rather than fail_3ds.
        @JvmStatic
        fun mobileChallengeHandlingError(response: CheckMobilePaymentResponse, error: Any) = BillingServiceError(
                kind = ExternalErrorKind.internal_error,
                trigger = ExternalErrorTrigger.internal_sdk,
                externalCode = response.status,
                message = "Failed to handle challenge for response: ${describeMobileResponse(response)}, error: \"${if (error is YSError) error.message else error.toString()}"
        )

        @JvmStatic
        fun mobileUndefinedChallenge(response: CheckMobilePaymentResponse) = BillingServiceError(
                kind = ExternalErrorKind.undefined_challenge,
                trigger = ExternalErrorTrigger.mobile_backend,
                externalCode = response.status,
                message = "Undefined challenge method: ${describeMobileResponse(response)}"
        )

        @JvmStatic
        fun challengeFailed(response: CheckMobilePaymentResponse) = BillingServiceError(
                kind = ExternalErrorKind.internal_error,
                trigger = ExternalErrorTrigger.mobile_backend,
                externalCode = response.status,
                message = "Challenge failed, response : ${describeMobileResponse(response)}"
        )

        // There is no response here, so the raw status string itself becomes the external code.
        @JvmStatic
        fun unknownPollingStatus(status: String) = BillingServiceError(
                kind = ExternalErrorKind.internal_error,
                trigger = ExternalErrorTrigger.internal_sdk,
                externalCode = status,
                message = "Unable to convert status $status to PollingResult"
        )

        // The message is the response's messageCode, or an empty string when that is null.
        @JvmStatic
        fun warning(response: MobileSupplyPaymentResponse) = BillingServiceError(
                kind = ExternalErrorKind.warning,
                trigger = ExternalErrorTrigger.mobile_backend,
                externalCode = response.status,
                message = response.messageCode ?: ""
        )

        // Null code or description fields are written as the literal text "null". For example,
        // status "error", code null and desc "x" give <MobileBackendResponse: status - error, code
        // - null, desc - x>.
        private fun describeMobileResponse(response: CheckMobilePaymentResponse): String {
            return "<MobileBackendResponse: status - ${response.status}," +
                    " code - ${response.statusCode ?: "null"}," +
                    " desc - ${response.statusDescription ?: "null"}>"
        }

        // Accepts any DiehardResponse, so the CheckPaymentResponse factories above can share it.
        private fun describeDiehardResponse(response: DiehardResponse): String {
            return "<DiehardResponse: status - ${response.status}," +
                    " code - ${response.statusCode ?: "null"}," +
                    " desc - ${response.statusDescription ?: "null"}>"
        }
    }
}
