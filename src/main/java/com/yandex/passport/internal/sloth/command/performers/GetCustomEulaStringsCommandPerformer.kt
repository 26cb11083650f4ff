/*
 * Answers JS with a JSON object of EULA texts taken from WebAmEulaSupport. The requested keys are
 * narrowed to known TextKey values, each text is fetched and has its non-breaking spaces
 * normalized, and an appType field is added.
 */
package com.yandex.passport.internal.sloth.command.performers

import com.dorvivex.darkside.cookies.a
import com.dorvivex.darkside.cookies.concept.Either
import com.dorvivex.darkside.dsl.json.a
import com.yandex.passport.internal.sloth.command.JSONObjectResult
import com.yandex.passport.internal.sloth.command.JsCommandError
import com.yandex.passport.internal.sloth.command.JsCommandPerformer
import com.yandex.passport.internal.sloth.command.JsCommandResult
import com.yandex.passport.internal.sloth.command.data.GetCustomEulaStringsData
import com.yandex.passport.internal.ui.domik.webam.WebAmEulaSupport

/**
 * Returns custom eula strings to be inserted over html form.
 */
internal class GetCustomEulaStringsCommandPerformer(
    private val webAmEulaSupport: WebAmEulaSupport,
) : JsCommandPerformer<GetCustomEulaStringsData> {
    /**
     * Turns both a raw U+00A0 character and the HTML entity &#160; into ordinary spaces; null
     * passes through unchanged.
     */
    private fun replaceNbsp(s: String?): String? {
        if (s == null) {
            return null
        }
        return s.replace("\u00A0", " ").replace("&#160;", " ")
    }

    override suspend fun performCommand(data: GetCustomEulaStringsData): Either<JsCommandResult, JsCommandError> {
        val allKeys: Set<String> = WebAmEulaSupport.TextKey.allValues()
        // Unknown requested keys are dropped, and if the data has no key list at all, every known
        // key is used. An empty list leaves requiredKeys empty, so no text fields are fetched.
        val requiredKeys: Set<String> = data.keys?.intersect(allKeys) ?: allKeys
        val result = JSONObjectResult {
            requiredKeys.associateWith { WebAmEulaSupport.TextKey.fromValue(it) }
                .a()
                .mapValues { webAmEulaSupport.getText(it.value) }
                .mapValues { replaceNbsp(it.value) }
                .a()
                .forEach { (key, value) ->
                    a(this, key, value)
                }
            // appType is always present and is "taxi" only when isRegionEnabled is true.
            a(this, "appType", if (webAmEulaSupport.isRegionEnabled()) "taxi" else "default")
        }
        return result.left()
    }
}
