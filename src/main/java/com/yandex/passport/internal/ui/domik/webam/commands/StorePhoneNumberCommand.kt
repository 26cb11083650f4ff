/*
 * Takes a phone number from the page's arguments, posts it to the shared single-live event for an
 * observer to pick up, then answers OK. A missing phoneNumber answers InvalidFormat and posts
 * nothing.
 */
package com.yandex.passport.internal.ui.domik.webam.commands

import com.yandex.passport.internal.network.JsonUtil
import com.yandex.passport.internal.ui.domik.webam.webview.WebAmJsCommand
import com.yandex.passport.internal.ui.domik.webam.webview.sendOkStatus
import com.yandex.passport.internal.ui.util.SingleLiveEvent
import org.json.JSONObject

internal class StorePhoneNumberCommand(
    args: JSONObject,
    resultHandler: ResultHandler,
    private val signal: SingleLiveEvent<String>
) : WebAmJsCommand(args, resultHandler) {

    override val method: Method
        get() = Method.StorePhoneNumber

    override fun execute() {
        val number = JsonUtil.getStringOrNull(args, "phoneNumber")
        if (number == null) {
            resultHandler.onError(Error.InvalidFormat)
            return
        }
        // postValue hands the value to the main thread, so observers see it after execute returns.
        signal.postValue(number)
        resultHandler.sendOkStatus()
    }
}
