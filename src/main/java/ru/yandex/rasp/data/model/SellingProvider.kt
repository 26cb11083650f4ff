package ru.yandex.rasp.data.model

import com.google.gson.annotations.SerializedName

/**
 * serviceToken names the provider's merchant to the payment service; googlePayPublicKey is the key
 * its Google Pay payments are encrypted with. Both are the settings of the payment stand-in here.
 */
enum class SellingProvider(val rawValue: String, val serviceToken: String, val googlePayPublicKey: String) {
    @SerializedName("aeroexpress")
    AEROEXPRESS("aeroexpress", "aeroexpress-service-token", "aeroexpress-google-pay-key"),
    @SerializedName("movista")
    MOVISTA("movista", "movista-service-token", "movista-google-pay-key"),
    @SerializedName("im")
    IM("im", "im-service-token", "im-google-pay-key");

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
