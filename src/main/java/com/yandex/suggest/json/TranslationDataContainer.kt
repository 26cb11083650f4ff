/*
 * Reads a translation object in the constructor into four nullable properties: three strings and
 * the reverse flag. Unknown keys are logged at info level when logging is enabled, then skipped.
 * An absent key leaves its property null, which SuggestJsonReaderTranslationData rejects.
 */
package com.yandex.suggest.json

import android.util.JsonReader
import android.util.JsonToken
import com.yandex.suggest.utils.Log
import java.io.IOException

class TranslationDataContainer @Throws(IOException::class) constructor(reader: JsonReader) {
    var transcription: String? = null
        private set

    var lang: String? = null
        private set

    var segmentation: String? = null
        private set

    var reverse: Boolean? = null
        private set

    init {
        reader.beginObject()
        // Only name tokens continue the loop; endObject below consumes the closing brace.
        while (reader.hasNext() && reader.peek() == JsonToken.NAME) {
            val name = reader.nextName()
            when (name) {
                TRANSCRIPTION -> transcription = reader.nextString()
                LANG -> lang = reader.nextString()
                SEGMENTATION -> segmentation = reader.nextString()
                // reverse must be a JSON boolean; otherwise nextBoolean throws
                // IllegalStateException.
                REVERSE -> reverse = reader.nextBoolean()
                else -> {
                    if (Log.isEnabled()) Log.info(TAG, "Unknown field: $name")
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
    }

    companion object {
        private const val TRANSCRIPTION = "transcription"
        private const val LANG = "lang"
        private const val SEGMENTATION = "segmentation"
        private const val REVERSE = "reverse"
        private const val TAG = "[TranslationDataContainer]"
    }
}
