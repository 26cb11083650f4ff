package ru.yandex.rasp.api.ocr

import com.google.gson.annotations.SerializedName

/**
 * One recognized box: its place on the image in pixels and the text read in each language.
 */
data class OcrBox(
    @SerializedName("x")
    val x: Int,
    @SerializedName("y")
    val y: Int,
    @SerializedName("w")
    val width: Int,
    @SerializedName("h")
    val height: Int,
    @SerializedName("languages")
    val languageData: List<OcrLanguageData>
)
