/*
 * Answers a web-page request for custom EULA texts with a JSON object. perform starts from every
 * known TextKey value and, when the command names keys, narrows the set to the named keys that are
 * also known. fillEulaJson then looks up each text, normalizes its spaces and writes it under the
 * requested key, and adds the appType field.
 */
package com.yandex.passport.internal.sloth.performers

import androidx.compose.runtime.internal.StabilityInferred
import com.evraro.cookies.concept.Either
import com.evraro.cookies.filterNotNullValues
import com.evraro.cookies.json.putString
import com.yandex.passport.internal.sloth.SlothEulaSupport
import com.yandex.passport.sloth.command.JsCommandError
import com.yandex.passport.sloth.command.JsCommandResult
import com.yandex.passport.sloth.command.JsExternalCommandPerformer
import com.yandex.passport.sloth.command.jsonResult
import com.yandex.passport.sloth.command.data.GetCustomEulaStringsData
import com.yandex.passport.sloth.data.SlothParams
import org.json.JSONObject

@StabilityInferred(parameters = 0)
internal class GetCustomEulaStringsCommandPerformer(
        private val slothEulaSupport: SlothEulaSupport,
) : JsExternalCommandPerformer<GetCustomEulaStringsData> {
    private fun fillEulaJson(requestedTexts: Set<String>, jsonObject: JSONObject) {
        for ((key, value) in requestedTexts.associateWith { key -> SlothEulaSupport.TextKey.fromValue(key) }
            .filterNotNullValues()
            .mapValues { (_, textKey) -> slothEulaSupport.getText(textKey) }
            .mapValues { (_, value) -> normalizeSpaces(value) }
            .filterNotNullValues()) {
            jsonObject.putString(key, value)
        }
        // Always written, even when no text key survives: "taxi" when isRegionEnabled, otherwise
        // "default".
        jsonObject.putString("appType", if (slothEulaSupport.isRegionEnabled) "taxi" else "default")
    }

    // Replaces non-breaking spaces, raw and as HTML entity, with plain ones.
    private fun normalizeSpaces(value: String?): String? =
        value?.replace("\u00a0", " ")?.replace("&#160;", " ")

    override suspend fun perform(slothParams: SlothParams, commandData: GetCustomEulaStringsData): Either<JsCommandResult, JsCommandError> {
        var requestedTexts = SlothEulaSupport.TextKey.valueSet
        // A null keys list means all known texts. An empty list gives an object with only appType.
        commandData.keys?.let { keys ->
            requestedTexts = keys.intersect(requestedTexts)
        }
        return Either.Left(jsonResult { fillEulaJson(requestedTexts, this) })
    }
}
