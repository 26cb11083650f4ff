/*
 * Builds ExternalConvertibleError values for failed card binding verification from a
 * CheckVerificationResponse. Each factory writes a message, passes the response status through,
 * and picks the kind and trigger. Failures while handling a 3ds challenge are fail_3ds with
 * trigger internal_sdk. A bad redirect URL is fail_3ds with trigger mobile_backend. Undefined
 * status and failed verification take their kind from rc through verificationErrorKind. The third
 * ExternalConvertibleError argument is always null here.
 */
package com.yandex.xplat.payment.sdk

import com.yandex.xplat.common.YSError

open class CardVerificationError(
    kind: ExternalErrorKind,
    trigger: ExternalErrorTrigger,
    status: String?,
    message: String
) :
    ExternalConvertibleError(kind, trigger, null, status, message) {
    companion object {
        private fun describe(response: CheckVerificationResponse): String {
            return "<VerificationResponse: status - ${response.status}, status code - ${response.statusCode}, rc - ${response.rc}>"
        }

        @JvmStatic
        fun challengeHandlingError(response: CheckVerificationResponse, error: Any): CardVerificationError {
            // A YSError contributes only its message; any other value is rendered with toString.
            val message = "Failed to handle 3ds challenge for response: ${describe(response)}, error: \"${if (error is YSError) error.message else error.toString()}\""
            return CardVerificationError(ExternalErrorKind.fail_3ds, ExternalErrorTrigger.internal_sdk, response.status, message)
        }

        @JvmStatic
        fun challengeInvalidRedirectUrl(response: CheckVerificationResponse): CardVerificationError {
            val message = "Invalid redirectUrl \"${response.redirectUrl}\" in response: ${describe(response)}"
            return CardVerificationError(ExternalErrorKind.fail_3ds, ExternalErrorTrigger.mobile_backend, response.status, message)
        }

        @JvmStatic
        fun undefinedStatus(response: CheckVerificationResponse): CardVerificationError {
            val message = "Undefined binding verification status: ${describe(response)}"
            return CardVerificationError(verificationErrorKind(response.rc), ExternalErrorTrigger.mobile_backend, response.status, message)
        }

        @JvmStatic
        fun verificationFailed(response: CheckVerificationResponse): CardVerificationError {
            val message = "Card verification failed with rc: ${response.rc}"
            return CardVerificationError(verificationErrorKind(response.rc), ExternalErrorTrigger.mobile_backend, response.status, message)
        }
    }
}

/**
 * The processing's rc names why a verification failed; an absent or unknown rc gives unknown.
 */
private fun verificationErrorKind(rc: String?): ExternalErrorKind {
    // Matching is exact and case-sensitive, so "Expired_card" maps to unknown. The one rc whose
    // kind has a different name is authorization_reject, which maps to
    // payment_authorization_reject.
    return when (rc) {
        "not_enough_funds" -> ExternalErrorKind.not_enough_funds
        "expired_card" -> ExternalErrorKind.expired_card
        "limit_exceeded" -> ExternalErrorKind.limit_exceeded
        "restricted_card" -> ExternalErrorKind.restricted_card
        "transaction_not_permitted" -> ExternalErrorKind.transaction_not_permitted
        "authorization_reject" -> ExternalErrorKind.payment_authorization_reject
        "fail_3ds" -> ExternalErrorKind.fail_3ds
        else -> ExternalErrorKind.unknown
    }
}

