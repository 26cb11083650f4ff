/*
 * Parses a stock quote object in the constructor. The price and diff keys sit at the top level,
 * while a nested chart object supplies the points, both legends and the y bounds. Each list is
 * built from its JSON array one element at a time, as strings or as doubles. Properties whose keys
 * are absent stay null. Unknown keys at either level are logged and skipped, so the reader ends
 * just past the stocks object.
 */
package com.yandex.suggest.json

import android.util.JsonReader
import android.util.JsonToken
import com.yandex.suggest.utils.JsonUtils
import com.yandex.suggest.utils.Log
import java.io.IOException

class StocksDataContainer @Throws(IOException::class) constructor(reader: JsonReader) {
    var price: String? = null
        private set

    var diff: List<String>? = null
        private set

    var points: List<Double>? = null
        private set

    var dateLegend: List<String>? = null
        private set

    var priceLegend: List<String>? = null
        private set

    var minY: Double? = null
        private set

    var maxY: Double? = null
        private set

    init {
        reader.beginObject()
        while (reader.hasNext() && reader.peek() == JsonToken.NAME) {
            val name = reader.nextName()
            when(name) {
                PRICE -> price = reader.nextString()
                // diff becomes a list of strings; if it is absent, SuggestJsonReaderStocksData
                // rejects the whole object.
                DIFF -> diff = with(JsonUtils) { reader.readArray { elementReader: JsonReader -> elementReader.nextString() } }
                // readChart parses the chart into this object's own fields.
                CHART -> readChart(reader)
                else -> {
                    Log.logFormatted(TAG, "Unknown field: %s", name)
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
    }

    @Throws(IOException::class)
    private fun readChart(reader: JsonReader) {
        reader.beginObject()
        while (reader.hasNext() && reader.peek() == JsonToken.NAME) {
            val name = reader.nextName()
            when (name) {
                POINTS -> points = with(JsonUtils) { reader.readArray { elementReader: JsonReader -> elementReader.nextDouble() } }
                DATE_LEGEND -> dateLegend = with(JsonUtils) { reader.readArray { elementReader: JsonReader -> elementReader.nextString() } }
                PRICE_LEGEND -> priceLegend = with(JsonUtils) { reader.readArray { elementReader: JsonReader -> elementReader.nextString() } }
                // minY and maxY are stored as given, with no check against points.
                MIN_Y -> minY = reader.nextDouble()
                MAX_Y -> maxY = reader.nextDouble()
                else -> {
                    Log.logFormatted(TAG, "Unknown field: %s", name)
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
    }

    companion object {
        private const val PRICE = "price"
        private const val CHART = "chart"
        private const val DIFF = "diff"
        private const val POINTS = "points"
        private const val DATE_LEGEND = "dateLegend"
        private const val PRICE_LEGEND = "priceLegend"
        private const val MIN_Y = "minY"
        private const val MAX_Y = "maxY"
        private const val TAG = "[StocksDataContainer]"
    }
}
