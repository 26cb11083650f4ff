package ru.yandex.rasp.data.model

import com.google.gson.annotations.SerializedName

enum class SellingProvider(val rawValue: String) {
    @SerializedName("aeroexpress")
    AEROEXPRESS("aeroexpress"),
    @SerializedName("movista")
    MOVISTA("movista"),
    @SerializedName("im")
    IM("im");

    companion object {
        /**
         * The match is exact and case-sensitive; a value no provider has throws.
         */
        @JvmStatic
        fun fromRawValue(value: String): SellingProvider =
            values().firstOrNull { it.rawValue == value }
                ?: throw IllegalArgumentException("Unknown selling provider: $value")
    }
}
