package com.yandex.xplat.payment.sdk

/**
 * An error body returned by the mobile backend. Code 401 marks an expired OAuth token, which the
 * error processor refreshes before one retry.
 */
open class MobileBackendApiError(
    val response: MobileBackendErrorResponse
) : NetworkServiceError(
    kindOf(response),
    ExternalErrorTrigger.mobile_backend,
    response.code,
    "Mobile backend error: code - ${response.code}, status - ${response.status}, req_id - ${response.reqID}, message - ${response.message ?: "N/A"}",
    response.status
) {
    companion object {
        private fun kindOf(response: MobileBackendErrorResponse): ExternalErrorKind {
            return when (response.code) {
                401 -> ExternalErrorKind.authorization_expired_token
                403 -> ExternalErrorKind.authorization
                else -> ExternalErrorKind.unknown
            }
        }
    }
}
