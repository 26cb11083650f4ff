/*
 * Handles the page's request to start a password change by running the supplied callback and then
 * acknowledging with an OK status.
 */
package com.yandex.passport.internal.ui.domik.webam.commands

import com.yandex.passport.internal.ui.domik.webam.webview.WebAmJsCommand
import com.yandex.passport.internal.ui.domik.webam.webview.sendOkStatus
import org.json.JSONObject

internal class BeginChangePasswordFlowCommand(
    private val passwordChangeOperation: () -> Unit,
    args: JSONObject,
    resultHandler: ResultHandler
) : WebAmJsCommand(args, resultHandler) {

    override val method = Method.BeginChangePasswordFlow

    override fun execute() {
        // The callback runs synchronously before the reply, so the OK status is sent only if it
        // returns without throwing.
        passwordChangeOperation.invoke()
        resultHandler.sendOkStatus()
    }
}
