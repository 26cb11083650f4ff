/*
 * Compact Gson model that pairs an order uid with its current OrderStatus.
 */
package ru.yandex.rasp.api.selling

import com.google.gson.annotations.SerializedName

data class ShortOrderInfoResponse(
    @SerializedName("uid")
    val uid: String,
    @SerializedName("status")
    val status: OrderStatus
)
