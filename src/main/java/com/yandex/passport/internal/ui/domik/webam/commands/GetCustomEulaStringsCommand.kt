/*
 * Builds a JSON object of EULA texts for the page, keyed by text key, and adds an appType field
 * based on whether the EULA region is enabled.
 */
package com.yandex.passport.internal.ui.domik.webam.commands

import com.yandex.passport.internal.ui.domik.webam.WebAmEulaSupport
import com.yandex.passport.internal.ui.domik.webam.webview.WebAmJsCommand
import org.json.JSONObject

internal class GetCustomEulaStringsCommand(
    args: JSONObject,
    resultHandler: ResultHandler,
    private val webAmEulaSupport: WebAmEulaSupport
) : WebAmJsCommand(args, resultHandler) {

    override val method = Method.GetCustomEulaStrings

    override fun execute() {
        val allTextKeys = WebAmEulaSupport.TextKey.getValues()
        // Requested keys come first and every known key is appended after them, so the result
        // covers all TextKey values either way. A missing "keys" array falls back to all keys.
        val requestedTextKeys = args.optJSONArray("keys")
            ?.let { array -> (0 until array.length()).mapNotNull { index -> array.optString(index) } }
            ?.plus(allTextKeys)
            ?: allTextKeys

        val result = requestedTextKeys
            .fold(JSONObject()) { res, item ->
                val text = WebAmEulaSupport.TextKey.fromValue(item)?.let { key -> webAmEulaSupport.getText(key) }
                // putOpt skips a null value, so a key that TextKey does not recognise, or whose
                // text is null, is left out. A repeated key just writes the same entry again.
                res.putOpt(item, text?.replaceNbsp())
            }

        // "taxi" is reported when the eula region is enabled and "default" otherwise.
        result.put("appType", if (webAmEulaSupport.isRegionEnabled()) "taxi" else "default")

        resultHandler.onResult(result)
    }

    /**
     * Turns both the raw non-breaking space character and its HTML numeric entity into ordinary
     * spaces.
     */
    private fun String.replaceNbsp() =
        replace("\u00A0", " ").replace("&#160;", " ")
}
