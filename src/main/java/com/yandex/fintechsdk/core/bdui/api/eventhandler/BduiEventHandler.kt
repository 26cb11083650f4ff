/*
 * Callbacks for a document query's request: one when it starts, then one for each outcome
 * (success, cancellation or failure), each given only the query with no error details.
 */
package com.yandex.fintechsdk.core.bdui.api.eventhandler

import com.yandex.fintechsdk.core.bdui.api.query.BduiDocumentQuery

internal interface BduiEventHandler {
    fun onRequestStarted(query: BduiDocumentQuery)
    fun onRequestSucceeded(query: BduiDocumentQuery)
    fun onRequestCancelled(query: BduiDocumentQuery)
    fun onRequestFailed(query: BduiDocumentQuery)
}
