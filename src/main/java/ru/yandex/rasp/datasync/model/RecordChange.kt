/*
 * One record-level change in a collection, identified by collection and record ids, with its field
 * edits in changes.
 */
package ru.yandex.rasp.datasync.model

import com.google.gson.annotations.SerializedName

data class RecordChange(
    @SerializedName("change_type")
    val changeType: RecordChangeType,
    @SerializedName("collection_id")
    val collectionId: String,
    @SerializedName("record_id")
    val recordId: String,
    @SerializedName("changes")
    val changes: List<FieldChange>
)
