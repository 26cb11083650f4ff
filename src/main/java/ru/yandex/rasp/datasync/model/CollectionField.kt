/*
 * Lists the record fields that field changes and item responses refer to, each mapped by Gson to
 * its JSON name.
 */
package ru.yandex.rasp.datasync.model

import com.google.gson.annotations.SerializedName

enum class CollectionField {

    @SerializedName("from")
    FROM_STATION,

    @SerializedName("to")
    TO_STATION,

    @SerializedName("lastUpdatedAt")
    LAST_UPDATED_AT,

    @SerializedName("sortIndex")
    SORT_INDEX,

    @SerializedName("isRemoved")
    IS_REMOVED,

    @SerializedName("deviceInfo")
    DEVICE_INFO
}
