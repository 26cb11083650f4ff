package ru.yandex.rasp.datasync.model

import com.google.gson.annotations.SerializedName

/**
 * The records block of a snapshot: every stored record of the database.
 */
data class RecordsResponse(
    @SerializedName("items")
    val records: List<RecordsItemResponse>
)
