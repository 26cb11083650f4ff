/*
 * Holds the order status, link and uid parsed by Gson from a create-order response.
 */
package ru.yandex.rasp.api.selling

import com.google.gson.annotations.SerializedName

class CreateOrderResponse (
    @SerializedName("status") val orderStatus: OrderStatus,
    @SerializedName("order_link") val orderLink: String,
    @SerializedName("uid") val orderUid : String
)
