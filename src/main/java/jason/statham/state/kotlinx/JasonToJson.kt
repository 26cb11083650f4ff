/*
 * Converts the JasonNode model into kotlinx JsonElement trees. nodeToJson dispatches on the node
 * type. Objects and arrays recurse through it, and the four scalar types become JsonPrimitive
 * values.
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
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive

fun JasonArray.arrayToJson(): JsonArray = JsonArray(items.map { it.nodeToJson() })

/**
 * The when has no else branch, so each JasonNode subtype needs a branch here. Recursion depth
 * follows the nesting depth of the input.
 */
fun JasonNode.nodeToJson(): JsonElement =
  when (this) {
    is JasonObject -> objectToJson()
    is JasonArray -> arrayToJson()
    is JasonString -> stringToJson()
    is JasonInt64 -> int64ToJson()
    is JasonFloat64 -> float64ToJson()
    is JasonBoolean -> booleanToJson()
  }

/**
 * Field names are copied unchanged. Only the values are converted, in the map's iteration order.
 */
fun JasonObject.objectToJson(): JsonObject =
  JsonObject(fields.mapValues { (_, val_) -> val_.nodeToJson() })

fun JasonBoolean.booleanToJson(): JsonPrimitive =
  JsonPrimitive(value)

fun JasonFloat64.float64ToJson(): JsonPrimitive =
  JsonPrimitive(value)

fun JasonInt64.int64ToJson(): JsonPrimitive =
  JsonPrimitive(value)

fun JasonString.stringToJson(): JsonPrimitive =
  JsonPrimitive(value)
