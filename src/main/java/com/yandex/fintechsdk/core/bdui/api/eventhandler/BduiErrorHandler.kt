/*
 * Receives a query's failure, meaning the throwable plus a response code that may be null.
 */
package com.yandex.fintechsdk.core.bdui.api.eventhandler

import com.yandex.fintechsdk.core.bdui.api.query.BduiDocumentQuery

internal interface BduiErrorHandler {
    fun onError(query: BduiDocumentQuery, throwable: Throwable, responseCode: Int?)
}
