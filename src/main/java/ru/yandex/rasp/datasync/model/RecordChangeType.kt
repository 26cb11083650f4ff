/*
 * Record change kinds; note that UPDATE is written as "set", not "update".
 */
package ru.yandex.rasp.datasync.model

import com.google.gson.annotations.SerializedName

enum class RecordChangeType {

    @SerializedName("insert")
    INSERT,

    @SerializedName("set")
    UPDATE,

    @SerializedName("delete")
    DELETE
}
