/*
 * Accepts the page's primary-action notification and takes no action on it.
 */
package com.yandex.passport.internal.ui.domik.webam.commands

import com.yandex.passport.internal.ui.domik.webam.webview.WebAmJsCommand
import org.json.JSONObject

internal class PrimaryActionTriggeredCommand(
    args: JSONObject,
    resultHandler: ResultHandler
): WebAmJsCommand(args, resultHandler) {

    override val method = Method.PrimaryActionTriggered

    /**
     * No status or result is sent, so the page gets no reply to this call.
     */
    override fun execute() {
        // do nothing
    }
}
