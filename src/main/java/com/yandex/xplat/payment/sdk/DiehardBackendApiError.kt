/*
 * Carries a diehard failure as a NetworkServiceError. Its kind comes from the response's
 * status_code, and its message packs every status field for logs.
 */
package com.yandex.xplat.payment.sdk

open class DiehardBackendApiError(
    kind: ExternalErrorKind,
    trigger: ExternalErrorTrigger,
    code: Int?,
    status: String?,
    message: String
) : NetworkServiceError(kind, trigger, code, message, status) {
    companion object {
        @JvmStatic
        fun fromStatus3dsResponse(response: DiehardStatus3dsResponse, httpCode: Int): DiehardBackendApiError {
            return DiehardBackendApiError(
                kind = toExternalErrorKind(response),
                trigger = ExternalErrorTrigger.diehard,
                status = response.status,
                code = httpCode,
                message = "Diehard Error: http_code - $httpCode, status - ${response.status}, status_code - ${response.statusCode ?: "N/A"}, status_3ds - ${response.status3ds ?: "N/A"}, description - ${response.statusDescription ?: "N/A"}"
            )
        }
    }

    /**
     * Copies the five fields unchanged into an ExternalError.
     */
    override fun convertToExternalError(): ExternalError {
        return ExternalError(
            kind = kind,
            trigger = trigger,
            status = status,
            code = code,
            message = message
        )
    }
}
