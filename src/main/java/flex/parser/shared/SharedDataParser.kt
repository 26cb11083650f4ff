package flex.parser.shared

import core.kotlinx.parser.AbstractParser
import core.kotlinx.parser.polymorphic.SerializerSelector
import flex.core.model.SharedData
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.jsonObject

/**
 * Reads {"SliceName": {...}, ...}: each slice with the serializer the selector gives for its name.
 * A name the selector throws on is skipped.
 */
class SharedDataParser(
    private val selector: SerializerSelector<SharedData.Slice>,
) : AbstractParser<SharedData>() {

    override val descriptor: SerialDescriptor = JsonObject.serializer().descriptor

    override fun parse(json: Json, element: JsonElement): SharedData {
        val slices = element.jsonObject.mapNotNull { (name, value) ->
            runCatching { selector.select(name) }.getOrNull()?.let { json.decodeFromJsonElement(it, value) }
        }
        return SharedData.fromSlices(slices)
    }
}
