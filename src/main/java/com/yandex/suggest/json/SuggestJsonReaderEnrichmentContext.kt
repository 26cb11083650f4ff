/*
 * Reads an enrichment context object and returns one only when a text key was present.
 * continuation is optional and stays null when absent.
 */
package com.yandex.suggest.json

import android.util.JsonReader
import android.util.JsonToken
import com.yandex.suggest.model.EnrichmentContext
import java.io.IOException

object SuggestJsonReaderEnrichmentContext {
    @JvmStatic
    @Throws(IOException::class)
    fun read(reader: JsonReader): EnrichmentContext? {
        var enrichmentContext: EnrichmentContext? = null
        var text: String? = null
        var continuation: String? = null
        reader.beginObject()
        // The loop runs until the closing brace rather than on hasNext; values of unknown keys are
        // skipped.
        while (reader.peek() != JsonToken.END_OBJECT) {
            when (reader.nextName()) {
                "continuation" -> continuation = reader.nextString()
                "text" -> text = reader.nextString()
                else -> {
                    if (reader.hasNext()) {
                        reader.skipValue()
                    }
                }
            }
        }
        reader.endObject()
        // An object holding only continuation yields null.
        if (text != null) {
            enrichmentContext = EnrichmentContext(text, continuation)
        }
        return enrichmentContext
    }
}
