/*
 * Reads one JSON object of fact metadata in the constructor and fills whichever of five nullable
 * properties appear. The keys img and icon both feed image, so the later one wins. Translation and
 * stocks come from readers that throw IOException when required fields are missing, which aborts
 * the whole constructor. Other keys are skipped, so the reader ends just past this object.
 */
package com.yandex.suggest.json

import android.util.JsonReader
import android.util.JsonToken
import com.yandex.suggest.utils.Log
import com.yandex.suggest.image.SuggestImageNetwork
import java.io.IOException

class FactMetaContainer @Throws(IOException::class) constructor(reader: JsonReader) {
    var image: SuggestImageNetwork? = null
        private set

    var translation: TranslationDataContainer? = null
        private set

    var searchQuery: String? = null
        private set

    var stocks: StocksDataContainer? = null
        private set

    var type: String? = null
        private set

    init {
        reader.beginObject()
        // Stops at the first token that is not a name; endObject then expects the closing brace.
        while (reader.hasNext() && reader.peek() == JsonToken.NAME) {
            val name = reader.nextName()
            when (name) {
                TYPE -> type = reader.nextString()
                IMAGE, ICON -> image = SuggestJsonReaderMetaNetworkImage.read(reader)
                TRANSLATION -> translation = SuggestJsonReaderTranslationData.read(reader)
                SEARCH_QUERY -> searchQuery = reader.nextString()
                STOCKS -> stocks = SuggestJsonReaderStocksData.read(reader)
                else -> {
                    // The message is built only when logging is enabled.
                    if (Log.isEnabled()) Log.debug(TAG, "Value for key $name was skipped")
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
    }

    companion object {
        private const val TYPE = "type"
        private const val IMAGE = "img"
        private const val ICON = "icon"
        private const val TRANSLATION = "mt"
        private const val SEARCH_QUERY = "searchQuery"
        private const val STOCKS = "stocks"
        private const val TAG = "[FactMetaContainer]"
    }
}
