/*
 * Gson model of one OCR block, holding its list of boxes.
 */
package ru.yandex.rasp.api.ocr

import com.google.gson.annotations.SerializedName

data class OcrBlock(
    @SerializedName("boxes")
    val boxes: List<OcrBox>
)
