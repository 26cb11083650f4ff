/*
 * Field change kinds; SET, written as "set", is the only one.
 */
package ru.yandex.rasp.datasync.model

import com.google.gson.annotations.SerializedName

enum class FieldChangeType {

    @SerializedName("set")
    SET
}
