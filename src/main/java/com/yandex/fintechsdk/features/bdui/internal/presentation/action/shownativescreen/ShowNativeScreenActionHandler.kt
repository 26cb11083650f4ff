/*
 * Turns a ShowNativeScreenAction into an OpenBrowserAction for its url and hands it to the browser
 * handler. The screen name is not read anywhere in this handler.
 */
package com.yandex.fintechsdk.features.bdui.internal.presentation.action.shownativescreen

import com.yandex.fintechsdk.core.bdui.api.action.BduiAction
import com.yandex.fintechsdk.core.bdui.api.action.BduiActionHandler
import com.yandex.fintechsdk.core.bdui.api.action.BduiHandlingContext
import com.yandex.fintechsdk.features.bdui.internal.presentation.action.browser.OpenBrowserAction
import com.yandex.fintechsdk.features.bdui.internal.presentation.action.browser.OpenBrowserActionHandler

internal class ShowNativeScreenActionHandler(
    private val openBrowserActionHandler: OpenBrowserActionHandler,
) : BduiActionHandler {

    override fun handle(action: BduiAction, context: BduiHandlingContext) {
        if (action !is ShowNativeScreenAction) return
        // Without a web form there is nothing to show.
        val url = action.url ?: return
        // The params are passed on unchanged and may be null, and the same handling context goes
        // to the browser handler.
        openBrowserActionHandler.handle(OpenBrowserAction(params = action.params, url = url), context)
    }
}
