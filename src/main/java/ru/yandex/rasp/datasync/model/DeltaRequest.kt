/*
 * Request body with a delta identifier and the record changes it carries.
 */
package ru.yandex.rasp.datasync.model

import com.google.gson.annotations.SerializedName

data class DeltaRequest(
    @SerializedName("delta_id")
    val deltaId: String,
    @SerializedName("changes")
    val changes: List<RecordChange>
)
