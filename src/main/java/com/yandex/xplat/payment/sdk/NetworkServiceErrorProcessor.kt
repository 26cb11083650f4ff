/*
 * Lets NetworkService delegate three jobs: finding errors in response JSON, choosing a retry
 * strategy for failed statuses, and transforming each error it creates before reporting it.
 */
package com.yandex.xplat.payment.sdk

import com.yandex.xplat.common.JSONItem
import com.yandex.xplat.common.XPromise

interface NetworkServiceErrorProcessor {

    fun extractError(json: JSONItem): NetworkServiceError?

    fun parseErrorWithStatus(json: JSONItem, status: Int): NetworkServiceError?

    fun handleError(error: NetworkServiceError): XPromise<NetworkServiceRetryingStrategy>

    fun mapError(error: NetworkServiceError): NetworkServiceError
}
