/*
 * Maps each barcode preset string in a selling response to an enum constant through Gson's
 * SerializedName matching.
 */
package ru.yandex.rasp.api.selling

import com.google.gson.annotations.SerializedName

/**
 * Unlisted JSON strings match no constant here.
 */
enum class BarcodePresetResponse {

    @SerializedName("PDF417_cppk")
    PDF417_CPPK,
    @SerializedName("PDF417_cppk_v2")
    PDF417_CPPK_V2,
    @SerializedName("PDF417_szppk")
    PDF417_SZPPK,
    @SerializedName("Aztec_mtppk")
    AZTEC_MTPPK,
    @SerializedName("PDF417_bashppk")
    PDF417_BASHPPK,
    @SerializedName("PDF417_sodruzhestvo")
    PDF417_SODRUZHESTVO
}
