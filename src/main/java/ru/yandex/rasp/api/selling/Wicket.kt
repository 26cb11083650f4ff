/*
 * Passage device attached to an order: its kind, either turnstile or validator, plus an optional
 * free-form device type string.
 */
package ru.yandex.rasp.api.selling

import com.google.gson.annotations.SerializedName

data class Wicket(
    @SerializedName("type")
    val type: Type,
    @SerializedName("device_type")
    val deviceType: String?
) {

    enum class Type {
        @SerializedName("turnstile")
        TURNSTILE,
        @SerializedName("validator")
        VALIDATOR
    }

}
