/*
 * Reads and writes a JasonScenario as JSON, accepting either a bare script string or an object
 * with a name and a sources array. Deserializing walks the sources in order through
 * elementToSource, which picks JasonScript or StringEvaluator from the type field. Serializing
 * maps each source back to an object and writes a type only for evaluators, so written scenarios
 * read back as the same kinds.
 */
package jason.statham.state.kotlinx

import jason.statham.JasonCode
import jason.statham.JasonScenario
import jason.statham.JasonScript
import jason.statham.JasonSource
import jason.statham.StringEvaluator
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonDecoder
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonEncoder
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive

/**
 * [KSerializer] for [JasonScenario], written as
 * {"name": "n", "sources": [{"name": "s", "code": "..."}, {"name": "e", "type": "evaluator", "code": "..."}]}.
 * A source without a type is a script. A bare string reads as a scenario of one script.
 */
object JasonScenarioSerializer : KSerializer<JasonScenario> {
  private const val DEFAULT_NAME = "scenario"

  override val descriptor: SerialDescriptor = JsonElement.serializer().descriptor

  override fun deserialize(decoder: Decoder): JasonScenario =
    when (val element = (decoder as JsonDecoder).decodeJsonElement()) {
      is JsonPrimitive -> {
        require(element.isString) { "Expected scenario but actual value is $element" }
        // A bare string yields a scenario and a single script that are both named by DEFAULT_NAME.
        JasonScenario(DEFAULT_NAME, listOf(JasonScript(DEFAULT_NAME, JasonCode(element.content))))
      }
      is JsonObject -> {
        // string returns null for a missing, non-string or nested value, so {"name": 5} also falls
        // back to the default name.
        val name = element.string("name") ?: DEFAULT_NAME
        val sources = element["sources"]
        require(sources is JsonArray) { "Expected sources array but actual value is $sources" }
        // Unnamed sources get the scenario name plus their position, e.g. the second unnamed
        // source of "login" becomes "login.1".
        JasonScenario(name, sources.mapIndexed { index, source -> source.elementToSource("$name.$index") })
      }
      else -> throw IllegalArgumentException("Expected scenario but actual value is $element")
    }

  /**
   * Any source other than a JasonScript or StringEvaluator throws, so only scenarios built from
   * these two kinds can be written.
   */
  override fun serialize(encoder: Encoder, value: JasonScenario) {
    val sources = value.sources.map { source ->
      when (source) {
        is JasonScript -> JsonObject(
          mapOf("name" to JsonPrimitive(source.name), "code" to JsonPrimitive(source.code.text))
        )
        is StringEvaluator -> JsonObject(
          mapOf(
            "name" to JsonPrimitive(source.name),
            "type" to JsonPrimitive("evaluator"),
            "code" to JsonPrimitive(source.code.text)
          )
        )
        else -> throw IllegalArgumentException("Unsupported source $source")
      }
    }
    (encoder as JsonEncoder).encodeJsonElement(
      JsonObject(mapOf("name" to JsonPrimitive(value.name), "sources" to JsonArray(sources)))
    )
  }

  private fun JsonElement.elementToSource(defaultName: String): JasonSource {
    require(this is JsonObject) { "Expected source object but actual value is $this" }
    val name = string("name") ?: defaultName
    // The code field is mandatory; a missing or non-string code throws with the source's name in
    // the message.
    val code = JasonCode(requireNotNull(string("code")) { "Missing code of source $name" })
    return when (val type = string("type") ?: "script") {
      "script" -> JasonScript(name, code)
      "evaluator" -> StringEvaluator(name, code)
      else -> throw IllegalArgumentException("Unsupported source type $type")
    }
  }

  /**
   * Returns the text under key only when it holds a JSON string; numbers, booleans, null, objects
   * and arrays all give null.
   */
  private fun JsonObject.string(key: String): String? =
    (this[key] as? JsonPrimitive)?.takeIf { it.isString }?.content
}
