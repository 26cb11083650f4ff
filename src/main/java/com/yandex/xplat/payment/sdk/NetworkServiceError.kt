/*
 * Network error type whose companion factories build errors of kind network with trigger
 * internal_sdk and a fixed message prefix. Only badStatusCode sets a code, and only
 * transportFailure marks the error as a transport error. These two values and the deadline check
 * decide isRetryable, and errorWithTrigger copies an error under a new trigger.
 */
package com.yandex.xplat.payment.sdk

import com.yandex.xplat.common.JSONItem
import com.yandex.xplat.common.YSError
import com.yandex.xplat.common.includes
import com.yandex.xplat.common.toDebugString

open class NetworkServiceError(
    kind: ExternalErrorKind,
    trigger: ExternalErrorTrigger,
    code: Int?, message: String,
    status: String? = null,
    private val isTransportError: Boolean = false
) : ExternalConvertibleError(kind, trigger, code, status, message) {

    /**
     * Keeps kind, code, message and the transport flag but always passes null as status, so any
     * status is lost in the copy.
     */
    fun errorWithTrigger(trigger: ExternalErrorTrigger): NetworkServiceError {

        return NetworkServiceError(this.kind, trigger, this.code, this.message, null, this.isTransportError)
    }

    /**
     * Example: badStatusCode(429, ...) and any transportFailure are retryable; badStatusCode(503,
     * ...) is not.
     */
    fun isRetryable(): Boolean {

        return this.code == NetworkServiceError.getSTATUS_CODE_429_TOO_MANY_REQUESTS() || this.isTransportError || this.isDeadlineExceeded()
    }

    /**
     * Needs all three conditions. badStatusCode(500, "context deadline exceeded") fails the
     * trigger test because the factories use internal_sdk. After
     * errorWithTrigger(ExternalErrorTrigger.diehard) the code 500 and the message are kept, so
     * this returns true.
     */
    private fun isDeadlineExceeded(): Boolean {

        if (this.trigger == ExternalErrorTrigger.diehard) {
            if (this.code == NetworkServiceError.getSTATUS_CODE_500()) {
                if (message.includes("context deadline exceeded")) {
                    return true
                }
            }
        }

        return false
    }

    companion object {

        private val STATUS_CODE_429_TOO_MANY_REQUESTS = 429

        private val STATUS_CODE_500 = 500

        @JvmStatic
        fun unableToParse(json: JSONItem, error: YSError): NetworkServiceError {

            return NetworkServiceError(
                ExternalErrorKind.network,
                ExternalErrorTrigger.internal_sdk,
                null,
                "Unable to parse JSON object: " + json.toDebugString() + ", error: " + error.message
            )
        }

        @JvmStatic
        fun unableToDeserialize(error: YSError): NetworkServiceError {

            return NetworkServiceError(
                ExternalErrorKind.network,
                ExternalErrorTrigger.internal_sdk,
                null,
                "Unable to deserialize JSON object: " + error.message
            )

        }

        @JvmStatic
        fun pollingFailed(error: YSError): NetworkServiceError {

            return NetworkServiceError(
                ExternalErrorKind.network,
                ExternalErrorTrigger.internal_sdk,
                null,
                "Polling failed, error: " + error.message
            )
        }

        /**
         * The only factory that passes true for isTransportError.
         */
        @JvmStatic
        fun transportFailure(error: YSError): NetworkServiceError {

            return NetworkServiceError(
                ExternalErrorKind.network,
                ExternalErrorTrigger.internal_sdk,
                null,
                "Transport failure: " + error.message, null, true
            )
        }

        @JvmStatic
        fun noResponseBody(): NetworkServiceError {

            return NetworkServiceError(
                ExternalErrorKind.network,
                ExternalErrorTrigger.internal_sdk,
                null,
                "No payload in network response"
            )
        }

        /**
         * The status code goes into both the code field and the message. For example, 404 with
         * message missing gives Bad status code: 404: missing.
         */
        @JvmStatic
        fun badStatusCode(statusCode: Int, message: String): NetworkServiceError {

            return NetworkServiceError(
                ExternalErrorKind.network,
                ExternalErrorTrigger.internal_sdk,
                statusCode,
                "Bad status code: " + statusCode + ": " + message
            )
        }

        /**
         * JvmStatic accessors for the private constants, used by isRetryable and
         * isDeadlineExceeded.
         */
        @JvmStatic
        fun getSTATUS_CODE_429_TOO_MANY_REQUESTS(): Int {
            return STATUS_CODE_429_TOO_MANY_REQUESTS
        }

        @JvmStatic
        fun getSTATUS_CODE_500(): Int {
            return STATUS_CODE_500
        }
    }
}
