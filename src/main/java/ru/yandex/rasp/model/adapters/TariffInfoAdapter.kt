/*
 * Turns tariff JSON into TariffInfo objects by walking Gson's streaming reader by hand. read
 * consumes one object key by key, hands the nested "price" object to parsePrice, and builds the
 * TariffInfo after the object closes; readList repeats read across a JSON array. Unknown keys and
 * JSON null values are skipped so the reader stays aligned on the next name. write does nothing.
 */
package ru.yandex.rasp.model.adapters

import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter
import java.io.IOException
import ru.yandex.rasp.data.model.tariff.PriceInfo
import ru.yandex.rasp.data.model.tariff.TariffCategory
import ru.yandex.rasp.data.model.tariff.TariffInfo

class TariffInfoAdapter : TypeAdapter<TariffInfo>() {

    @Throws(IOException::class)
    override fun read(reader: JsonReader): TariffInfo? {
        // These start unset, so a missing "id" gives 0 and a missing "is_main" gives false.
        var id = 0L
        var code: String? = null
        var category: TariffCategory? = null
        var description: String? = null
        var title: String? = null
        var url: String? = null
        var price: PriceInfo? = null
        var order: Int? = null
        var isMain = false
        reader.beginObject()
        while (reader.hasNext()) {
            val name = reader.nextName()
            // A null value is consumed with skipValue, so the variable keeps its initial value;
            // calling nextString on a NULL token would throw.
            if (reader.peek() === JsonToken.NULL) {
                reader.skipValue()
            } else {
                if (name != null) {
                    // Each recognised key consumes exactly one value, and category text is mapped
                    // through TariffCategory.findByCategory.
                    when (name) {
                        "id" -> id = reader.nextLong()
                        "code" -> code = reader.nextString()
                        "category" -> category = TariffCategory.findByCategory(reader.nextString())
                        "order" -> order = reader.nextInt()
                        "title" -> title = reader.nextString()
                        "url" -> url = reader.nextString()
                        "description" -> description = reader.nextString()
                        "price" -> price = parsePrice(reader)
                        "is_main" -> isMain = reader.nextBoolean()
                        else -> reader.skipValue()
                    }
                } else {
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // category, title, price and order are required. If any is still null, for example because
        // the price object had no currency, the !! throws a NullPointerException instead of
        // returning a partial TariffInfo.
        category!!
        title!!
        price!!
        order!!
        return TariffInfo(
            id,
            code,
            category,
            description,
            title,
            url,
            price,
            order,
            isMain
        )
    }

    @Throws(IOException::class)
    private fun parsePrice(reader: JsonReader): PriceInfo? {
        reader.beginObject()
        var currency: String? = null
        var value: Double? = null
        while (reader.hasNext()) {
            val name = reader.nextName()
            if (reader.peek() === JsonToken.NULL) {
                reader.skipValue()
            } else {
                if (name == "currency") {
                    currency = reader.nextString()
                } else if (name == "value") {
                    value = reader.nextDouble()
                } else reader.skipValue()
            }
        }
        reader.endObject()
        // Both fields must be present and non-null, so {"value": 120.5} alone yields null, which
        // then fails the price check in read.
        return if (currency != null && value != null) {
            PriceInfo(currency, value)
        } else {
            null
        }
    }

    // Writing is not supported; this adapter only reads.
    override fun write(outReader: JsonWriter, value: TariffInfo?) {}

    /**
     * Expects the reader to be positioned at a JSON array of tariff objects and returns them in
     * array order. An empty array gives an empty list, while one element missing a required field
     * aborts the whole list with an exception.
     */
    @Throws(IOException::class)
    fun readList(reader: JsonReader): List<TariffInfo> {
        val result: MutableList<TariffInfo> = ArrayList()
        // read keeps no state between calls, so a single fresh adapter can parse every element.
        val tariffInfoAdapter = TariffInfoAdapter()
        reader.beginArray()
        while (reader.hasNext()) {
            val tariff = tariffInfoAdapter.read(reader)
            if (tariff != null) {
                result.add(tariff)
            }
        }
        reader.endArray()
        return result
    }

    companion object
}
