/*
 * One field of a fetched record: its field id and typed value.
 */
package ru.yandex.rasp.datasync.model

import com.google.gson.annotations.SerializedName

data class ItemFieldResponse(
    @SerializedName("field_id")
    val fieldId: CollectionField,
    @SerializedName("value")
    val value: FieldChangeValue
)
