/*
 * Connects JasonNode with the kotlinx.serialization JSON element tree. Decoding reads a whole
 * JsonElement and converts it with elementToJason, and encoding converts with nodeToJson and
 * writes the element. Both casts tie it to the JSON format; any other decoder or encoder fails
 * with ClassCastException.
 */
package jason.statham.state.kotlinx

import jason.statham.model.JasonNode
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.json.JsonDecoder
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonEncoder

/**
 * [KSerializer] for [JasonNode]. JSON null has no node, so it fails to decode.
 */
object JasonNodeSerializer : KSerializer<JasonNode> {
  /**
   * The descriptor is borrowed from JsonElement because a node may be written as any kind of JSON
   * element.
   */
  override val descriptor: SerialDescriptor = JsonElement.serializer().descriptor

  override fun deserialize(decoder: Decoder): JasonNode {
    val element = (decoder as JsonDecoder).decodeJsonElement()
    // A null conversion result throws IllegalArgumentException, and the message includes the
    // offending element.
    return requireNotNull(element.elementToJason()) { "Expected node but actual value is $element" }
  }

  override fun serialize(encoder: Encoder, value: JasonNode) {
    (encoder as JsonEncoder).encodeJsonElement(value.nodeToJson())
  }
}
