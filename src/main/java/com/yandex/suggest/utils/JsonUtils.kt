package com.yandex.suggest.utils

import android.util.JsonReader
import android.util.JsonToken
import java.io.IOException

object JsonUtils {
    /**
     * Prepare JsonReader actual state to next member parsing and move reading head to required
     * member name and prepares the next encountered value to be read.
     *
     * @param member name of target member
     * @return true if required value were found, false otherwise
     * @see android.util.JsonReader.nextName
     */
    @JvmStatic
    @Throws(IOException::class)
    fun skipToMember(reader: JsonReader, member: String): Boolean {
        // Call this inside an object, after beginObject. On true, the name has been consumed and
        // its value is next. On false, the object's end is next, and endObject is still the
        // caller's job.
        while (reader.hasNext()) {
            if (reader.nextName() == member) {
                return true
            }
            reader.skipValue()
        }
        return false
    }

    /**
     * Skips value tokens until required token is found.
     */
    @JvmStatic
    @Throws(IOException::class)
    fun skipUntilToken(reader: JsonReader, target: JsonToken) {
        while (reader.hasNext()) {
            val token = reader.peek()
            // The target token is not consumed, so the caller reads it next.
            if (token == target || token == JsonToken.END_DOCUMENT) {
                break
            }
            reader.skipValue()
        }
    }

    /**
     * Each call of mapper must consume exactly one element.
     */
    fun <T> JsonReader.readArray(mapper: (JsonReader) -> T): List<T> {
        val result = mutableListOf<T>()
        beginArray()
        while (hasNext()) result += mapper(this)
        endArray()
        return result
    }
}
