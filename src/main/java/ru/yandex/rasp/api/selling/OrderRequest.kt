/*
 * Identifies one order by uid and selling provider; a list of these forms the OrdersRequest body.
 */
package ru.yandex.rasp.api.selling

import com.google.gson.annotations.SerializedName

import ru.yandex.rasp.data.model.SellingProvider

data class OrderRequest(
    @SerializedName("uid")
    val uid: String,
    @SerializedName("provider")
    val provider: SellingProvider
)
