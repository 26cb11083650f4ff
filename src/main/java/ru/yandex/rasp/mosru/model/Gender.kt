/*
 * Gson maps the JSON gender codes onto these two values.
 */
package ru.yandex.rasp.mosru.model

import com.google.gson.annotations.SerializedName

enum class Gender {
    @SerializedName("m")
    MALE,

    @SerializedName("f")
    FEMALE
}
