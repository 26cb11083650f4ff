/*
 * Converts parsed kotlinx JSON trees into the JasonNode model, dropping JSON nulls along the way.
 * Objects and arrays recurse through elementToJason. Primitives are typed by content.
 */
package jason.statham.state.kotlinx

import jason.statham.model.JasonArray
import jason.statham.model.JasonBoolean
import jason.statham.model.JasonFloat64
import jason.statham.model.JasonInt64
import jason.statham.model.JasonNode
import jason.statham.model.JasonObject
import jason.statham.model.JasonString
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.booleanOrNull
import kotlinx.serialization.json.doubleOrNull
import kotlinx.serialization.json.longOrNull

/**
 * Null elements are removed, so [1, null, 2] becomes a two-item JasonArray.
 */
fun JsonArray.arrayToJason(): JasonArray =
  JasonArray(mapNotNull { it.elementToJason() })

fun JsonElement.elementToJason(): JasonNode? =
  when (this) {
    is JsonObject -> objectToJason()
    is JsonArray -> arrayToJason()
    is JsonPrimitive -> primitiveToJason()
  }

fun JsonObject.objectToJason(): JasonObject =
  mutableMapOf<String, JasonNode>()
    .apply {
      // The outer receiver is named explicitly because inside apply, this is the new mutable map.
      // Fields whose value is null are omitted.
      this@objectToJason.entries.forEach { (key, elem) ->
        elem.elementToJason()?.let { jasonNode -> put(key, jasonNode) }
      }
    }
    .let(::JasonObject)

fun JsonPrimitive.primitiveToJason(): JasonNode? =
  when {
    // This check must come first: JsonNull is a JsonPrimitive that is not a string and parses as
    // none of the types below, so it would otherwise throw.
    this is JsonNull -> null
    isString -> JasonString(content)
    else ->
      booleanOrNull?.let(::JasonBoolean)
        ?: longOrNull?.let(::JasonInt64)
        ?: doubleOrNull?.let(::JasonFloat64)
        ?: throw IllegalArgumentException("Unsupported type of element $this")
  }
