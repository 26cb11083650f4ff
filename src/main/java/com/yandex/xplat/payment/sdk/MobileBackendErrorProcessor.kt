/*
 * Turns mobile backend error bodies into typed errors and decides whether to retry. A body that
 * parses becomes a MobileBackendApiError, and every other error gets the mobile_backend trigger.
 * For an expired-token error, the injected refresh action runs and retryStrategy turns its boolean
 * into the retrying strategy.
 */
package com.yandex.xplat.payment.sdk

import com.yandex.xplat.common.JSONItem
import com.yandex.xplat.common.XPromise
import com.yandex.xplat.common.resolve

class MobileBackendErrorProcessor(private val onExpiredTokenAction: () -> XPromise<Boolean>) : NetworkServiceErrorProcessor {

    override fun parseErrorWithStatus(errorBody: JSONItem, status: Int): NetworkServiceError? {
        val parsed = MobileBackendErrorResponse.parse(errorBody)
        // A body that fails to decode yields null rather than an error, so value is only unwrapped
        // on success.
        return if (parsed.isError) {
            null
        } else {
            MobileBackendApiError(parsed.value!!)
        }
    }

    override fun mapError(error: NetworkServiceError): NetworkServiceError {
        // API errors pass through unchanged and all others are retagged.
        return when (error) {
            is MobileBackendApiError -> error
            else -> error.errorWithTrigger(trigger = ExternalErrorTrigger.mobile_backend)
        }
    }

    override fun handleError(error: NetworkServiceError): XPromise<NetworkServiceRetryingStrategy> {
        val result = when (error.kind) {
            // An expired token is refreshed first; its outcome decides whether to retry.
            ExternalErrorKind.authorization_expired_token -> onExpiredTokenAction.invoke().flatten {
                retryStrategy(it)
            }
            else -> resolve(NetworkServiceRetryingStrategy.noRetry)
        }
        return result
    }

    /**
     * Always returns null, so this processor never extracts errors from a body.
     */
    override fun extractError(body: JSONItem): NetworkServiceError? {
        return null
    }
}
