/*
 * Forwards every BDUI document error straight to the navigator, so the reaction to a failed
 * document load is decided in BduiNavigator rather than here.
 */
package com.yandex.fintechsdk.features.bdui.internal.presentation.error

import com.yandex.fintechsdk.core.bdui.api.eventhandler.BduiErrorHandler
import com.yandex.fintechsdk.core.bdui.api.query.BduiDocumentQuery
import com.yandex.fintechsdk.features.bdui.api.dependencies.navigation.BduiNavigator

internal class BduiErrorHandlerImpl(
    private val bduiNavigator: BduiNavigator,
) : BduiErrorHandler {

    override fun onError(
        query: BduiDocumentQuery,
        throwable: Throwable,
        responseCode: Int?
    ) {
        // responseCode is passed through unchanged, null included.
        bduiNavigator.onDocumentError(query, throwable, responseCode)
    }
}
