/*
 * Asks the host to show a phone number hint and passes the chosen number on to the web page. The
 * command first subscribes to phoneNumberHintEvent with itself as lifecycle owner and then fires
 * the execute callback, so the reply arrives later, when the event emits.
 */
package com.yandex.passport.internal.ui.domik.webam.commands

import android.content.Context
import com.yandex.passport.common.util.isPhoneHintAvailable
import com.yandex.passport.internal.ui.domik.webam.webview.WebAmJsCommand
import com.yandex.passport.internal.ui.util.SingleLiveEvent
import org.json.JSONObject

/**
 * Request phone number hint.
 *
 * Input arguments: None
 *
 * Output arguments:
 *
 *     0) `phoneNumber`, optional (provided if a hint was received). — String.
 */
internal class RequestPhoneNumberHintCommand(
    args: JSONObject,
    resultHandler: ResultHandler,
    private val context: Context,
    private val execute: () -> Unit,
    private val phoneNumberHintEvent: SingleLiveEvent<String>
) : WebAmJsCommand(args, resultHandler) {
    override val method: Method
        get() = Method.RequestPhoneNumberHint

    override fun execute() {
        // Without hint support the page gets PhoneHintError, and nothing is observed or triggered.
        if (!isPhoneHintAvailable(context)) {
            resultHandler.sendError(WebAmJsCommand.Error.PhoneHintError)
            return
        }
        phoneNumberHintEvent.observe(this) { phoneNumber ->
            when {
                // An empty number is answered with an empty JSON object.
                phoneNumber.isEmpty() -> resultHandler.onResult(JSONObject())
                else -> resultHandler.sendStatus("phoneNumber" to phoneNumber)
            }
        }
        execute.invoke()
    }
}
