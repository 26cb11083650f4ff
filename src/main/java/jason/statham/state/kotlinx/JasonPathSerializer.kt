/*
 * Converts a JasonPath to and from a JSON array in which string elements are object keys and
 * integer elements are array indices, so ["items", 0] becomes Key("items") then Index(0). Both
 * directions cast to the JSON-specific encoder and decoder, so it works only with the kotlinx Json
 * format.
 */
package jason.statham.state.kotlinx

import jason.statham.model.JasonPath
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonDecoder
import kotlinx.serialization.json.JsonEncoder
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.intOrNull

/**
 * [KSerializer] for [JasonPath], written as an array of keys and indices, e.g. ["items", 0, "id"].
 */
object JasonPathSerializer : KSerializer<JasonPath> {
  /**
   * The descriptor is borrowed from JsonArray because the value is read and written as a raw JSON
   * element.
   */
  override val descriptor: SerialDescriptor = JsonArray.serializer().descriptor

  override fun deserialize(decoder: Decoder): JasonPath {
    val element = (decoder as JsonDecoder).decodeJsonElement()
    require(element is JsonArray) { "Expected array but actual value is $element" }
    return JasonPath(
      element.map { fragment ->
        require(fragment is JsonPrimitive) { "Unsupported path fragment $fragment" }
        when {
          // Only quoted strings become keys: ["0"] gives Key("0") while [0] gives Index(0), and
          // true, null or 1.5 fail intOrNull and are rejected.
          fragment.isString -> JasonPath.Key(fragment.content)
          else -> JasonPath.Index(
            requireNotNull(fragment.intOrNull) { "Unsupported path fragment $fragment" }
          )
        }
      }
    )
  }

  override fun serialize(encoder: Encoder, value: JasonPath) {
    val fragments = value.fragments.map { fragment ->
      when (fragment) {
        is JasonPath.Key -> JsonPrimitive(fragment.key)
        is JasonPath.Index -> JsonPrimitive(fragment.index)
      }
    }
    (encoder as JsonEncoder).encodeJsonElement(JsonArray(fragments))
  }
}
