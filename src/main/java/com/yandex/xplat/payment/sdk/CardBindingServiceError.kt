/*
 * Factory methods for the errors raised while binding cards; each one fixes the kind, trigger and
 * message on an ExternalConvertibleError. Errors caused by a backend response carry that
 * response's status as the response id and include its status and description in the message. The
 * empty-token error has no response id.
 */
package com.yandex.xplat.payment.sdk

import com.yandex.xplat.common.YSError

internal open class CardBindingServiceError(
    kind: ExternalErrorKind,
    trigger: ExternalErrorTrigger,
    responseId: String?,
    message: String
) : ExternalConvertibleError(kind, trigger, null, responseId, message) {
    companion object {
        @JvmStatic
        fun emptyOAuthToken(): CardBindingServiceError {
            return CardBindingServiceError(
                ExternalErrorKind.authorization,
                ExternalErrorTrigger.internal_sdk,
                null,
                "Unable to bind a new card: OAuth token is empty."
            )
        }

        @JvmStatic
        fun challengeHandlingError(response: CheckBindingPaymentResponse, error: Any): CardBindingServiceError {
            val message = if (error is YSError) error.message else error.toString()
            return CardBindingServiceError(
                ExternalErrorKind.fail_3ds,
                ExternalErrorTrigger.internal_sdk,
                response.status,
                "Failed to handle 3ds challenge for response: ${describeDiehardResponse(response)}, " +
                    "error: \"${message}\""
            )
        }

        @JvmStatic
        fun challengeInvalidRedirectUrl(response: CheckBindingPaymentResponse): CardBindingServiceError {
            return CardBindingServiceError(
                ExternalErrorKind.fail_3ds,
                ExternalErrorTrigger.diehard,
                response.status,
                "Invalid redirectUrl \"${response.redirectUrl}\" in response: ${describeDiehardResponse(response)}"
            )
        }

        @JvmStatic
        fun undefinedStatus(response: CheckBindingPaymentResponse): CardBindingServiceError {
            // The kind is derived from the response by toExternalErrorKind instead of being fixed
            // like the other factories.
            return CardBindingServiceError(
                toExternalErrorKind(response),
                ExternalErrorTrigger.diehard,
                response.status,
                "Undefined binding payment status: ${describeDiehardResponse(response)}"
            )
        }

        /**
         * Example: status "failed" with no description gives <DiehardResponse: status - failed,
         * desc - null>.
         */
        private fun describeDiehardResponse(response: DiehardResponse) : String {
            return "<DiehardResponse: status - ${response.status}, desc - ${response.statusDescription ?: "null"}>"
        }
    }
}
