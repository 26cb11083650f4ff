/*
 * Order lifecycle states read from JSON by Gson. Each serialized name matches its constant name
 * exactly, so a status string spelled any other way matches no constant.
 */
package ru.yandex.rasp.api.selling

import com.google.gson.annotations.SerializedName

enum class OrderStatus {
    @SerializedName("NEW")
    NEW,
    @SerializedName("RESERVED")
    RESERVED,
    @SerializedName("WAITING_PAYMENT")
    WAITING_PAYMENT,
    @SerializedName("CONFIRMED")
    CONFIRMED,
    @SerializedName("CANCELLED")
    CANCELLED,
    @SerializedName("PAYMENT_FAILED")
    PAYMENT_FAILED,
    @SerializedName("REFUNDED")
    REFUNDED,
    @SerializedName("IN_PROGRESS")
    IN_PROGRESS
}
