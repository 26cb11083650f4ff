/*
 * Gson model of an OCR response; missing blocks come through as null.
 */
package ru.yandex.rasp.api.ocr

import com.google.gson.annotations.SerializedName

data class OcrData(
    @SerializedName("blocks")
    val blocks: List<OcrBlock>?
)
