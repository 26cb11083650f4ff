package com.yandex.passport.internal.ui.domik.webam.commands

import com.yandex.passport.internal.ui.domik.webam.webview.WebAmJsCommand
import org.json.JSONObject

/**
 * Stub command from WebAm. It has no effect.
 */
@Suppress("CanBeParameter")
internal class StubCommand(
    args: JSONObject,
    resultHandler: ResultHandler
) : WebAmJsCommand(args, resultHandler) {

    override val method: Method
        get() = Method.Stub

    /**
     * execute itself sends neither OK nor an error for this method.
     */
    override fun execute() {
        // NOP
    }
}
