/*
 * Reads and writes a JasonState as a JSON object whose root must itself be an object and whose
 * tags are handled by JasonTagsSerializer. Tags go through the same Json instance as the state, so
 * its configuration applies to both.
 */
package jason.statham.state.kotlinx

import jason.statham.model.JasonState
import jason.statham.model.JasonValue
import jason.statham.model.defaultTags
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.json.JsonDecoder
import kotlinx.serialization.json.JsonEncoder
import kotlinx.serialization.json.JsonObject

/**
 * [KSerializer] for [JasonState], written as {"root": {...}, "tags": {...}}. Missing tags read as
 * no tags.
 */
object JasonStateSerializer : KSerializer<JasonState> {
  override val descriptor: SerialDescriptor = JsonObject.serializer().descriptor

  override fun deserialize(decoder: Decoder): JasonState {
    val element = (decoder as JsonDecoder).decodeJsonElement()
    require(element is JsonObject) { "Expected object but actual value is $element" }
    val root = element["root"]
    // A state whose root is missing, or is an array or a primitive, is rejected here.
    require(root is JsonObject) { "Expected root object but actual value is $root" }
    val tags = element["tags"]?.let { decoder.json.decodeFromJsonElement(JasonTagsSerializer, it) }
    return JasonState(JasonValue(root.objectToJason()), tags ?: defaultTags())
  }

  override fun serialize(encoder: Encoder, value: JasonState) {
    with(encoder as JsonEncoder) {
      // The tags field is written even when empty, so the output always has both keys.
      encodeJsonElement(
        JsonObject(
          mapOf(
            "root" to value.root.value.objectToJson(),
            "tags" to json.encodeToJsonElement(JasonTagsSerializer, value.tags)
          )
        )
      )
    }
  }
}
