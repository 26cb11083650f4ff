/*
 * Passes the URL of an OpenDeeplinkAction to DeeplinkExecutor.
 */
package com.yandex.fintechsdk.features.bdui.internal.presentation.action.deeplink

import com.yandex.fintechsdk.core.bdui.api.action.BduiAction
import com.yandex.fintechsdk.core.bdui.api.action.BduiActionHandler
import com.yandex.fintechsdk.core.bdui.api.action.BduiHandlingContext

internal class OpenDeeplinkActionHandler(
    private val deeplinkExecutor: DeeplinkExecutor,
) : BduiActionHandler {

    override fun handle(action: BduiAction, context: BduiHandlingContext) {
        if (action !is OpenDeeplinkAction) return
        // The Boolean result is dropped, so a missing screen or a link that no app takes ends
        // quietly.
        deeplinkExecutor.execute(action.url)
    }
}
