/*
 * Tells NetworkService how to read diehard replies: bodies whose status falls outside a
 * three-value success set become DiehardBackendApiError. No error ever causes a retry at this
 * level.
 */
package com.yandex.xplat.payment.sdk

import com.yandex.xplat.common.JSONItem
import com.yandex.xplat.common.XPromise
import com.yandex.xplat.common.YSSet
import com.yandex.xplat.common.resolvedPromise
import com.yandex.xplat.common.toYSSet

class DiehardBackendErrorProcessor : NetworkServiceErrorProcessor {
    private val successStatuses: YSSet<String> = mutableListOf("success", "wait_for_notification", "wait_for_processing").toYSSet()

    /**
     * An unparsable body means no error. A parsed body is an error only when its status is outside
     * the success set, and the code is always 200; for example, status error with status_code
     * expired_card gives kind expired_card.
     */
    override fun extractError(body: JSONItem): NetworkServiceError? {
        val parseResult = DiehardStatus3dsResponse.parse(body)
        if (parseResult.isError) {
            return null
        } else {
            val response = parseResult.value as DiehardStatus3dsResponse
            val status = response.status
            return if (!successStatuses.contains(status)) {
                DiehardBackendApiError.fromStatus3dsResponse(response, 200)
            } else {
                null
            }
        }
    }

    /**
     * Errors already built from a diehard body keep their trigger, and every other error is
     * re-tagged with the diehard trigger.
     */
    override fun mapError(error: NetworkServiceError): NetworkServiceError {
        return when (error) {
            is DiehardBackendApiError -> {
                error
            }
            else -> {
                error.errorWithTrigger(ExternalErrorTrigger.diehard)
            }
        }
    }

    override fun handleError(error: NetworkServiceError): XPromise<NetworkServiceRetryingStrategy> {
        return resolvedPromise(NetworkServiceRetryingStrategy.noRetry)
    }

    /**
     * Here any parsable body is an error whatever its status, and it keeps the HTTP code passed
     * in.
     */
    override fun parseErrorWithStatus(errorBody: JSONItem, httpCode: Int): NetworkServiceError? {
        val parseResult = DiehardStatus3dsResponse.parse(errorBody)
        return if (parseResult.isError) {
            null
        } else {
            DiehardBackendApiError.fromStatus3dsResponse(parseResult.value as DiehardStatus3dsResponse, httpCode)
        }
    }
}
