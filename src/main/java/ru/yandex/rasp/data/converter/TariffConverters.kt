/*
 * Converts tariff categories to and from their category strings, and stores a price as a JSON
 * object with currency and value keys.
 */
package ru.yandex.rasp.data.converter

import androidx.room.TypeConverter
import org.json.JSONException
import org.json.JSONObject
import ru.yandex.rasp.data.model.tariff.PriceInfo
import ru.yandex.rasp.data.model.tariff.TariffCategory
import timber.log.Timber

class TariffConverters {

    /**
     * The !! makes a string with no matching category throw instead of returning null.
     */
    @TypeConverter
    fun parseTariffCategory(value: String): TariffCategory = TariffCategory.findByCategory(value)!!

    @TypeConverter
    fun toCategoryString(tariffCategory: TariffCategory): String = tariffCategory.category

    /**
     * A missing key, a non-numeric value or malformed text is logged and read as null.
     */
    @TypeConverter
    fun parsePriceInfo(value: String): PriceInfo? = try {
        val json = JSONObject(value)
        val currency: String = json.getString(KEY_CURRENCY)
        val amount: Double = json.getDouble(KEY_VALUE)
        PriceInfo(currency, amount)
    } catch (e: JSONException) {
        Timber.e(e)
        null
    }

    @TypeConverter
    fun toPriceJson(priceInfo: PriceInfo): String = try {
        val json = JSONObject()
        json.put(KEY_CURRENCY, priceInfo.currency)
        // put with a Double throws JSONException for NaN or infinite amounts; that case is logged
        // and an empty string is stored.
        json.put(KEY_VALUE, priceInfo.value)
        json.toString()
    } catch (e: JSONException) {
        Timber.e(e)
        ""
    }

    companion object {
        private const val KEY_CURRENCY: String = "currency"
        private const val KEY_VALUE: String = "value"
    }
}
