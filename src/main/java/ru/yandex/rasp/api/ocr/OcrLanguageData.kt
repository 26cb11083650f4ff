/*
 * Gson model pairing a lang string with its list of OcrTextData entries.
 */
package ru.yandex.rasp.api.ocr

import com.google.gson.annotations.SerializedName

data class OcrLanguageData(
        @SerializedName("lang")
        val lang: String,
        @SerializedName("texts")
        val texts: List<OcrTextData>
)
