/*
 * Serializes JasonValue by delegating to the JasonObject serializer that the active Json
 * instance's serializers module supplies. Reading decodes a raw JsonElement, converts it to a
 * JasonObject and wraps it. Writing unwraps the JasonObject, converts it to a JsonElement and
 * emits it.
 */
package jason.statham.state.kotlinx

import jason.statham.model.JasonObject
import jason.statham.model.JasonValue
import kotlinx.serialization.KSerializer
import kotlinx.serialization.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.json.JsonDecoder
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonEncoder

/**
 * [KSerializer] for [JasonValue].
 */
object JasonValueSerializer : KSerializer<JasonValue> {
  /**
   * Raw elements pass through this, so the JSON itself is read and written without interpretation.
   */
  private val elementSerializer: KSerializer<JsonElement> = JsonElement.serializer()

  override val descriptor: SerialDescriptor = elementSerializer.descriptor

  override fun deserialize(decoder: Decoder): JasonValue =
    with(decoder as JsonDecoder) {
      val jsonElement = decoder.decodeSerializableValue(elementSerializer)
      // The lookup goes through the module, so it depends on a JasonObject registration such as
      // the one in registerSerializers.
      JasonValue(json.decodeFromJsonElement(json.serializersModule.serializer<JasonObject>(), jsonElement))
    }

  override fun serialize(encoder: Encoder, value: JasonValue) {
    // Like deserialize, this only works with a JSON encoder. Other formats fail on the cast.
    with(encoder as JsonEncoder) {
      val jsonElement = json.encodeToJsonElement(json.serializersModule.serializer<JasonObject>(), value.value)
      encoder.encodeSerializableValue(elementSerializer, jsonElement)
    }
  }
}
