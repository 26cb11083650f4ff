/*
 * Decodes the optional divData entry of a JSON object into EquableDivData, returning null when the
 * key is absent.
 */
package flex.extension.divkit


import core.divkit.wrap.model.EquableDivData
import core.kotlinx.parser.context.parserContext

import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.decodeFromJsonElement

fun parseEquableDivData(
    json: Json,
    logId: String?,
    obj: JsonObject
): EquableDivData? {
    if (logId != null) {
        // With a log id, a DivkitDivDataParserContext must be registered, else checkNotNull throws
        // IllegalStateException.
        checkNotNull(json.parserContext().getContext(DivkitDivDataParserContext::class))
    }

    return obj["divData"]?.let { json.decodeFromJsonElement<EquableDivData>(it) }
}
