/*
 * Selling flow kind for an order, parsed from lowercase JSON names into the three constants.
 */
package ru.yandex.rasp.api.selling

import com.google.gson.annotations.SerializedName

enum class SellingFlowResponse {
    @SerializedName("simple")
    SIMPLE,
    @SerializedName("aeroexpress")
    AEROEXPRESS,
    @SerializedName("validator")
    VALIDATOR
}
