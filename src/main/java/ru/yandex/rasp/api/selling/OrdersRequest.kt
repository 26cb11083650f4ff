/*
 * Request body that wraps several OrderRequest entries under the JSON key orders; listOrdersInfo
 * sends it.
 */
package ru.yandex.rasp.api.selling

import com.google.gson.annotations.SerializedName

data class OrdersRequest(
    @SerializedName("orders")
    val orderListRequest: List<OrderRequest>
)
