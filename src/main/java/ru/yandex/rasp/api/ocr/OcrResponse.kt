package ru.yandex.rasp.api.ocr

import com.google.gson.annotations.SerializedName

/**
 * Gson fills fields reflectively, so a missing "data" key leaves this null despite the non-null
 * type.
 */
data class OcrResponse(
    @SerializedName("data")
    val result: OcrData
)
