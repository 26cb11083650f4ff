/*
 * Parses stocks data and throws an IOException with no message unless both price and diff were
 * present, by which point the object is already consumed.
 */
package com.yandex.suggest.json

import android.util.JsonReader
import java.io.IOException

object SuggestJsonReaderStocksData {
    @Throws(IOException::class)
    fun read(reader: JsonReader): StocksDataContainer {
        val stocksData = StocksDataContainer(reader)
        if (stocksData.price == null || stocksData.diff == null) {
            throw IOException()
        }
        return stocksData
    }
}
