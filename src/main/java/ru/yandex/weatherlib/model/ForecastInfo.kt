package ru.yandex.weatherlib.model

import androidx.room.Embedded
import com.google.gson.annotations.SerializedName

/**
 * Embedded in forecast under the prefix forecast_info_, so n becomes forecast_info_n. Gson can
 * leave the non-null fields null when the JSON lacks them.
 */
class ForecastInfo(

    // Признак "расчет для ночи"
    @SerializedName("n")
    val n: Boolean,

    // Признак "расчет в переделах населенного пункта"
    @SerializedName("p")
    val p: Boolean,

    // Широта
    @SerializedName("lat")
    val lat: Double,

    // Долгота
    @SerializedName("lon")
    val lon: Double,

    //Код геообъекта
    @SerializedName("geoid")
    val geoId: Int?,

    //Таймзона
    @SerializedName("tzinfo")
    @Embedded(prefix = TIME_ZONE_PREFIX)
    val timeZoneInfo: TzInfo,

    //Дефолтное значение давления в мм ртутного столба
    @SerializedName("def_pressure_mm")
    val defPressureMm: Int,

    //Дефолтное значение давления в паскалях
    @SerializedName("def_pressure_pa")
    val defPressurePa: Int,

    //Ссылка
    @SerializedName("url")
    val url: String
) {
    companion object {
        /**
         * This prefix nests under the parent's, giving tz columns named forecast_info_tz_info_….
         */
        const val TIME_ZONE_PREFIX = "tz_info_"
    }
}
