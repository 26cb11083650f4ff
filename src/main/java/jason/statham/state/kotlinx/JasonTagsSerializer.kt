/*
 * Converts JasonTags to and from kotlinx JSON objects for a Json format. Serialization walks each
 * tag's nodes and writes Trees as nested objects and Leaves as strings. Deserialization walks the
 * decoded object back the same way. Only objects and string primitives are accepted when reading.
 */
package jason.statham.state.kotlinx

import jason.statham.model.JasonTags
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.json.JsonDecoder
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonEncoder
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive

private fun JasonTags.Node.nodeToJson(): JsonElement =
  when (this) {
    is JasonTags.Tree -> treeToJson()
    is JasonTags.Leaf -> JsonPrimitive(value)
  }

private fun JasonTags.Tree.treeToJson(): JsonObject =
  JsonObject(children.mapValues { (_, v) -> v.nodeToJson() })

private fun JasonTags.tagsToJson(): JsonObject =
  JsonObject(nodes.mapValues { (_, v) -> v.nodeToJson() })

private fun JsonPrimitive.primitiveToLeaf(): JasonTags.Leaf {
  // Numbers, booleans and JSON null all fail here with IllegalArgumentException, so {"a": 1}
  // cannot be read.
  require(isString) { "Expected string node but actual value is $this" }
  return JasonTags.Leaf(content)
}

private fun JsonObject.objectToTree(): JasonTags.Tree =
  JasonTags.Tree(mapValues { (_, node) -> node.elementToNode() })

private fun JsonObject.objectToTags(): JasonTags =
  JasonTags(mapValues { (_, node) -> node.elementToNode() })

private fun JsonElement.elementToNode(): JasonTags.Node =
  when (this) {
    is JsonObject -> objectToTree()
    is JsonPrimitive -> primitiveToLeaf()
    else -> throw IllegalArgumentException("Nodes of type ${this::class} is not supported")
  }

/**
 * [KSerializer] for [JasonTags], written as {"tag": {"key": {"key": "leaf"}}}.
 */
object JasonTagsSerializer : KSerializer<JasonTags> {
  /**
   * The generic JSON object descriptor is reused, so the schema shows an untyped object rather
   * than the tag structure.
   */
  override val descriptor: SerialDescriptor = JsonObject.serializer().descriptor

  override fun deserialize(decoder: Decoder): JasonTags {
    // The cast throws ClassCastException for any non-JSON format.
    val element = (decoder as JsonDecoder).decodeJsonElement()
    // The top level must be an object: a bare string or array is rejected before any node is
    // converted.
    require(element is JsonObject) { "Expected object but actual value is $element" }
    return element.objectToTags()
  }

  override fun serialize(encoder: Encoder, value: JasonTags) {
    (encoder as JsonEncoder).encodeJsonElement(value.tagsToJson())
  }
}
