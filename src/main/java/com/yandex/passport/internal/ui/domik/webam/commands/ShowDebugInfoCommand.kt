/*
 * Tells the host to show debug info by posting Unit to a SingleLiveEvent, then replies ok at once
 * without waiting for any observer to act.
 */
package com.yandex.passport.internal.ui.domik.webam.commands

import com.yandex.passport.internal.ui.domik.webam.webview.WebAmJsCommand
import com.yandex.passport.internal.ui.domik.webam.webview.sendOkStatus
import com.yandex.passport.internal.ui.util.SingleLiveEvent
import org.json.JSONObject

/**
 * Show debug info.
 */
internal class ShowDebugInfoCommand(
    args: JSONObject,
    resultHandler: ResultHandler,
    private val signal: SingleLiveEvent<Unit>
) : WebAmJsCommand(args, resultHandler) {
    override val method: Method
        get() = Method.ShowDebugInfo

    override fun execute() {
        // postValue hands the value to the main thread later rather than delivering it here.
        signal.postValue(Unit)
        resultHandler.sendOkStatus()
    }
}
