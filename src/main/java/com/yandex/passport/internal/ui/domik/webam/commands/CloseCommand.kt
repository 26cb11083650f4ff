/*
 * Handles the page's close request by running the supplied close callback and then acknowledging
 * with an OK status.
 */
package com.yandex.passport.internal.ui.domik.webam.commands

import com.yandex.passport.internal.ui.domik.webam.webview.WebAmJsCommand
import com.yandex.passport.internal.ui.domik.webam.webview.sendOkStatus
import org.json.JSONObject

internal class CloseCommand(
    args: JSONObject,
    resultHandler: ResultHandler,
    private val closeOperation: () -> Unit
) : WebAmJsCommand(args, resultHandler) {

    override val method = Method.Close

    override fun execute() {
        // If the callback throws, no OK status is sent.
        closeOperation.invoke()
        resultHandler.sendOkStatus()
    }
}
