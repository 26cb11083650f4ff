/*
 * Checks JsonUtils on kotlinx JSON trees: deep merging of two objects, and converting between JSON
 * elements and plain Kotlin values in both directions.
 */
package kotlinx.json.utils

import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.jsonObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test

class JsonUtilsTest {

    private fun obj(text: String): JsonObject = Json.parseToJsonElement(text).jsonObject

    @Test
    fun mergeIsDeepAndTheSecondObjectWins() {
        // Only "a" is an object on both sides, so it is merged key by key. "b" changes from array
        // to object and takes the second value whole, and "c" is kept.
        val merged = JsonUtils.merge(obj("""{"a": {"x": 1, "y": 2}, "b": [1], "c": 1}"""), obj("""{"a": {"y": 3}, "b": {"z": true}}"""))
        assertEquals(obj("""{"a": {"x": 1, "y": 3}, "b": {"z": true}, "c": 1}"""), merged)
    }

    @Test
    fun unwrapKeepsStringsAndNumberKindsAndDropsNulls() {
        val unwrapped = JsonUtils.unwrapObject(obj("""{"s": "42", "i": 3, "d": 3.5, "t": true, "n": null, "l": ["a", 1]}"""))
        // The numeric string stays a String, 3 becomes Long and 3.5 becomes Double. The null field
        // is left out, and list elements are unwrapped the same way.
        assertEquals(mapOf("s" to "42", "i" to 3L, "d" to 3.5, "t" to true, "l" to listOf("a", 1L)), unwrapped)
        assertEquals(unwrapped, JsonUtils.unwrapObject(JsonUtils.wrapMap(unwrapped)))
        // A null inside an array is an error rather than being dropped like a null field.
        assertThrows(IllegalArgumentException::class.java) { JsonUtils.unwrap(Json.parseToJsonElement("[1, null]")) }
    }
}
