/*
 * Tariff kinds as Gson reads them, matching the SerializedName strings instead of the constant
 * names, such as "etrain" for USUAL.
 */
package ru.yandex.rasp.data.model

import com.google.gson.annotations.SerializedName

enum class TariffType {
    @SerializedName("etrain")
    USUAL,
    @SerializedName("express")
    EXPRESS,
    @SerializedName("aeroexpress")
    AEROEXPRESS,
    @SerializedName("last")
    LASTOCHKA,
    @SerializedName("komfort")
    COMFORT
}
