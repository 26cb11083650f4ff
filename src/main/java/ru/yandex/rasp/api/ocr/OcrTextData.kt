package ru.yandex.rasp.api.ocr

import com.google.gson.annotations.SerializedName

/**
 * One line of text read in a box, split into words by the recognizer.
 */
data class OcrTextData(
    @SerializedName("text")
    val text: String,
    @SerializedName("words")
    val words: List<String>?
)
