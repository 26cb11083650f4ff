/*
 * Snapshot body: a revision, defaulting to 0, and its records.
 */
package ru.yandex.rasp.datasync.model

import com.google.gson.annotations.SerializedName

data class SnapshotResponse(
    @SerializedName("revision")
    val revision: Int = 0,
    @SerializedName("records")
    val records: RecordsResponse
)
