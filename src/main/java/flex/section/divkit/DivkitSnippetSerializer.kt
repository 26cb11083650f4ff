/*
 * Parses a snippet JSON object by first decoding it into a surrogate. It then works out the div
 * content and copies the surrogate's fields into a DivkitSnippet. When no div data is extracted,
 * the fallback looks up the document and current-section contexts from the Json instance's parser
 * context and returns null.
 */
package flex.section.divkit

import core.divkit.wrap.model.EquableDivData
import core.kotlinx.parser.AbstractParser
import core.kotlinx.parser.context.parserContext
import flex.extension.divkit.parseEquableDivData
import flex.parser.DocumentParserContext
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.decodeFromJsonElement

class DivkitSnippetSerializer : AbstractParser<DivkitSnippet>() {
    override val descriptor: SerialDescriptor = JsonElement.serializer().descriptor

    override fun parse(json: Json, element: JsonElement): DivkitSnippet {
        // The cast throws ClassCastException when the snippet element is not a JSON object.
        element as JsonObject
        return json
            .decodeFromJsonElement<DivkitSnippetSurrogate>(element)
            .run {
                // Passes both the surrogate's divData and the whole snippet element to the
                // extraction.
                val divDataExtracted = parseEquableDivData(json, divData, element)

                // The fallback runs only when extraction yields null, and it also returns null.
                val divData = divDataExtracted ?: resolveDivData(json, id)

                DivkitSnippet(
                    id,

                    divData,
                    actions,

                    layout,

                    behaviour,

                    divDataTag,
                    snippetRevision,
                    tag,
                    showOnActivate,

                    divPatch?.data,
                    type,
                    differ,
                )
            }
    }

    // No fallback source is used; the contexts are still looked up.
    private fun resolveDivData(json: Json, snippetId: String): EquableDivData? {
        val page = json.parserContext().get(DocumentParserContext::class)
        val isModalView = json.parserContext().get(CurrentSectionContext::class)

        val fallbackDivData = null

        return fallbackDivData
    }
}
