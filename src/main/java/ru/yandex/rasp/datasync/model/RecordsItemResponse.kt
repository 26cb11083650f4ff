/*
 * One record from a response, with its record and collection ids and the field values it holds.
 */
package ru.yandex.rasp.datasync.model

import com.google.gson.annotations.SerializedName

data class RecordsItemResponse(
    @SerializedName("record_id")
    val recordId: String,
    @SerializedName("collection_id")
    val collectionId: String,
    @SerializedName("fields")
    val fields: List<ItemFieldResponse>
)
