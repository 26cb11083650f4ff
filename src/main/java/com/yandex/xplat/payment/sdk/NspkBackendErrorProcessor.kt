/*
 * Error handling for the NSPK backend: it never extracts an error from a body or from a status
 * code, and every failure is answered with no retry.
 */
package com.yandex.xplat.payment.sdk

import com.yandex.xplat.common.JSONItem
import com.yandex.xplat.common.XPromise
import com.yandex.xplat.common.resolve

internal class NspkBackendErrorProcessor() : NetworkServiceErrorProcessor {

    override fun extractError(body: JSONItem): NetworkServiceError? {
        return null
    }

    override fun parseErrorWithStatus(errorBody: JSONItem, statusCode: Int): NetworkServiceError? {
        return null
    }

    /**
     * An NspkBackendApiError is returned unchanged; any other error is replaced by the result of
     * errorWithTrigger with ExternalErrorTrigger.nspk.
     */
    override fun mapError(error: NetworkServiceError): NetworkServiceError {
        when (error) {
            is NspkBackendApiError -> return error
            else -> return error.errorWithTrigger(ExternalErrorTrigger.nspk)
        }
    }

    override fun handleError(error: NetworkServiceError): XPromise<NetworkServiceRetryingStrategy> {
        return resolve(NetworkServiceRetryingStrategy.noRetry)
    }
}
