/*
 * Receives navigation outcomes: either a failed document load, with its query, cause and optional
 * response code, or a dismissal.
 */
package com.yandex.fintechsdk.features.bdui.api.dependencies.navigation

import com.yandex.fintechsdk.core.bdui.api.query.BduiDocumentQuery

interface BduiNavigator {
    fun onDocumentError(query: BduiDocumentQuery, throwable: Throwable, responseCode: Int?)
    fun onDismiss()
}
