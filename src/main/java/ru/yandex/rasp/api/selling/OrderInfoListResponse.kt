/*
 * Wraps the "orders" list that Gson reads from an order-list response.
 */
package ru.yandex.rasp.api.selling

import com.google.gson.annotations.SerializedName

class OrderInfoListResponse (
    @SerializedName("orders") val orders: List<ShortOrderInfoResponse>
) {

    /**
     * Equality and hashing delegate to the list, so two responses are equal when their orders
     * match element by element, in the same order.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is OrderInfoListResponse) return false

        if (orders != other.orders) return false

        return true
    }

    override fun hashCode(): Int {
        return orders.hashCode()
    }

    override fun toString(): String {
        return "OrderInfoListResponse(orders=$orders)"
    }

}
