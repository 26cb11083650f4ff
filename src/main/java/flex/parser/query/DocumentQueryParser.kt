/*
 * Builds a DocumentQuery from a JSON object. The path is required and read as primitive content.
 * Params and body are converted to plain Kotlin values through RawMap, and entries whose value is
 * null are dropped from both.
 */
package flex.parser.query

import core.kotlinx.parser.AbstractParser
import core.kotlinx.parser.rawmap.RawMap
import flex.core.query.DocumentQuery
import kotlinx.serialization.SerializationException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive

/**
 * Reads {"path": "...", "params": {...}, "body": {...}}; null values in params are left out.
 */
class DocumentQueryParser : AbstractParser<DocumentQuery>() {

    override val descriptor: SerialDescriptor = JsonObject.serializer().descriptor

    @Suppress("UNCHECKED_CAST")
    override fun parse(json: Json, element: JsonElement): DocumentQuery {
        val fields = element.jsonObject
        val path = fields["path"]?.jsonPrimitive?.content ?: throw SerializationException("Query has no path")
        // If params converts to something other than a map, the safe cast gives null and params
        // becomes empty; body in the same case becomes null.
        val params = (fields["params"]?.let(RawMap::toValue) as? Map<String, Any?>).orEmpty()
        val body = fields["body"]?.let(RawMap::toValue) as? Map<String, Any?>
        return DocumentQuery(
            path = path,
            params = params.filterValues { it != null } as Map<String, Any>,
            body = body?.filterValues { it != null } as Map<String, Any>?,
        )
    }
}
