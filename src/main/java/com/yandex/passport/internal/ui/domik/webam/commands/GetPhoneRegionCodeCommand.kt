/*
 * Reports the device's phone region code and mobile country code to the page in one status.
 */
package com.yandex.passport.internal.ui.domik.webam.commands

import android.content.Context
import com.yandex.passport.internal.ui.domik.webam.webview.WebAmJsCommand
import com.yandex.passport.internal.util.MccUtil
import org.json.JSONObject

internal class GetPhoneRegionCodeCommand(
    args: JSONObject,
    resultHandler: ResultHandler,
    private val context: Context
) : WebAmJsCommand(args, resultHandler) {

    override val method = Method.GetPhoneRegionCode

    override fun execute() {
        // A null region code becomes an empty string, and the integer mcc is sent as text, so 250
        // becomes "250". Android reports 0 when the mcc is undefined, which gives "0".
        resultHandler.onStatus(
            "phoneRegionCode" to (MccUtil.getRegionCode(context).orEmpty()),
            "mcc" to JSONObject.numberToString(context.resources.configuration.mcc)
        )
    }
}
