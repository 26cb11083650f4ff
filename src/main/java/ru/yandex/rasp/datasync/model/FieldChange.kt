/*
 * One field edit inside a record change: how it changes, which field, and its typed value.
 */
package ru.yandex.rasp.datasync.model

import com.google.gson.annotations.SerializedName

data class FieldChange(
    @SerializedName("change_type")
    val changeType: FieldChangeType,
    @SerializedName("field_id")
    val fieldId: CollectionField,
    @SerializedName("value")
    val value: FieldChangeValue
)
