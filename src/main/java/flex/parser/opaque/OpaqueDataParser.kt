package flex.parser.opaque

import core.kotlinx.parser.AbstractParser
import core.kotlinx.parser.rawmap.RawMap
import flex.core.model.OpaqueData
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject

/**
 * Keeps any JSON value as plain Kotlin values, to be sent back to the server as it came.
 */
class OpaqueDataParser : AbstractParser<OpaqueData>() {

    override val descriptor: SerialDescriptor = JsonObject.serializer().descriptor

    override fun parse(json: Json, element: JsonElement): OpaqueData = OpaqueData(RawMap.toValue(element) ?: emptyMap<String, Any?>())
}
