/*
 * Builds the typed errors that card and SBP binding return. Each factory fixes an error kind and a
 * trigger (diehard, internal SDK or mobile backend), usually copies the response status, and
 * writes a message, most of them through describeResponse. sbpTokenBindingDuplicate is the one
 * factory that returns a plain ExternalConvertibleError with no status.
 */
package com.yandex.xplat.payment.sdk

import com.yandex.xplat.common.YSError

open class BindingServiceError(
    kind: ExternalErrorKind,
    trigger: ExternalErrorTrigger,
    status: String?,
    message: String
) : ExternalConvertibleError(kind, trigger, null, status, message) {
    companion object {
        @JvmStatic
        fun invalidUrl(value: String, property: String, response: CheckBindingPaymentResponse): BindingServiceError {
            return BindingServiceError(
                ExternalErrorKind.fail_3ds,
                ExternalErrorTrigger.diehard,
                response.status,
                "Invalid url \"$value\" for property \"$property\" in response: ${describeResponse(response)}"
            )
        }

        @JvmStatic
        fun undefinedStatus(response: CheckBindingPaymentResponse): BindingServiceError {
            // Unlike the other factories, the kind is not fixed here but derived from the response
            // by toExternalErrorKind.
            return BindingServiceError(
                toExternalErrorKind(response),
                ExternalErrorTrigger.diehard,
                response.status,
                "Undefined binding payment status: ${describeResponse(response)}"
            )
        }

        @JvmStatic
        fun challengeHandlingError(
            response: CheckBindingPaymentResponse,
            error: Any
        ): BindingServiceError {
            // A YSError contributes its message, and any other object its toString().
            val errorMessage = if (error is YSError) error.message else error.toString()
            return BindingServiceError(
                ExternalErrorKind.fail_3ds,
                ExternalErrorTrigger.internal_sdk,
                response.status,
                "Failed to handle 3ds challenge for response: ${describeResponse(response)}," +
                        " error: \"$errorMessage\""
            )
        }

        @JvmStatic
        fun challengeInvalidRedirectUrl(response: CheckBindingPaymentResponse): BindingServiceError {
            return BindingServiceError(
                ExternalErrorKind.fail_3ds,
                ExternalErrorTrigger.diehard,
                response.status,
                "Invalid redirectUrl \"${response.redirectUrl}\" in response: ${describeResponse(response)}"
            )
        }

        @JvmStatic
        fun emptyOAuthToken(): BindingServiceError {
            return BindingServiceError(
                ExternalErrorKind.authorization,
                ExternalErrorTrigger.internal_sdk,
                null,
                "Unable to bind a new card: OAuth token is empty."
            )
        }

        @JvmStatic
        fun sbpTokenBindingDuplicate(memberId: String?): ExternalConvertibleError {
            return ExternalConvertibleError(
                ExternalErrorKind.sbp_token_duplicate,
                ExternalErrorTrigger.diehard,
                null,
                null,
                "Successful binding of a duplicate token: $memberId"
            )
        }

        private fun describeResponse(response: DiehardResponse): String {
            // For example, status "failed" with no description gives "<DiehardResponse: status -
            // failed, desc - null>".
            return "<DiehardResponse: status - ${response.status}," +
                    " desc - ${response.statusDescription ?: "null"}>"
        }

        @JvmStatic
        fun warning(response: V2VerifyBindingResponse): BindingServiceError {
            return BindingServiceError(
                ExternalErrorKind.warning,
                ExternalErrorTrigger.mobile_backend,
                response.status,
                response.messageCode ?: ""
            )
        }
    }
}
