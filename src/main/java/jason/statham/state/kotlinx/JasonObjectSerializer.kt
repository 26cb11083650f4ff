/*
 * Connects JasonObject with a kotlinx JsonObject. Deserializing decodes a whole element, requires
 * it to be an object and maps it with objectToJason, while serializing writes the result of
 * objectToJson. Both casts tie it to JSON decoders and encoders.
 */
package jason.statham.state.kotlinx

import jason.statham.model.JasonObject
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.json.JsonDecoder
import kotlinx.serialization.json.JsonEncoder
import kotlinx.serialization.json.JsonObject

/**
 * [KSerializer] for [JasonObject], written as a plain JSON object.
 */
object JasonObjectSerializer : KSerializer<JasonObject> {
  override val descriptor: SerialDescriptor = JsonObject.serializer().descriptor

  override fun deserialize(decoder: Decoder): JasonObject {
    val element = (decoder as JsonDecoder).decodeJsonElement()
    // An array or primitive at this position throws IllegalArgumentException instead of being
    // converted.
    require(element is JsonObject) { "Expected object but actual value is $element" }
    return element.objectToJason()
  }

  override fun serialize(encoder: Encoder, value: JasonObject) {
    (encoder as JsonEncoder).encodeJsonElement(value.objectToJson())
  }
}
