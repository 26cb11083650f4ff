package com.yandex.passport.internal.ui.domik.webam.commands

import com.yandex.passport.internal.network.JsonUtil
import com.yandex.passport.internal.ui.domik.webam.webview.WebAmJsCommand
import com.yandex.passport.internal.ui.domik.webam.webview.sendOkStatus
import org.json.JSONObject

/**
 * Input arguments:
 *     0) `status` — "ok" or any other value, "ok" is reported to [readyEvent] as success.
 */
internal class ReadyAckCommand(
    args: JSONObject,
    resultHandler: ResultHandler,
    private val readyEvent: (success: Boolean) -> Unit
) : WebAmJsCommand(args, resultHandler) {
    override val method: Method
        get() = Method.Ready

    override fun execute() {
        // Only the exact string "ok" counts as success. A missing or other status reports failure,
        // but the page still receives an ok reply.
        readyEvent(JsonUtil.getStringOrNull(args, "status") == "ok")
        resultHandler.sendOkStatus()
    }
}
