/*
 * Describes one sellable tariff parsed by Gson from JSON, tying a partner and provider to a tariff
 * type, price, validity window, booking data and optional discount key.
 */
package ru.yandex.rasp.model

import com.google.gson.annotations.SerializedName
import ru.yandex.rasp.data.model.SellingProvider
import ru.yandex.rasp.data.model.TariffType

/**
 * The validity bounds are kept as raw strings, with no date parsing here. Provider and type are
 * mapped onto SellingProvider and TariffType and stay nullable, while partner, the validity bounds
 * and price are declared non-null.
 */
data class SellingTariffResponse(

    @SerializedName("id")
    val id: Long,

    @SerializedName("partner")
    val partner: String,

    @SerializedName("provider")
    val provider: SellingProvider?,

    @SerializedName("type")
    val type: TariffType?,

    @SerializedName("name")
    val name: String?,

    @SerializedName("description")
    val description: String = "",

    @SerializedName("book_data")
    val bookData: String?,

    @SerializedName("valid_from")
    val validFromDate: String,

    @SerializedName("valid_until")
    val validUntilDate: String,

    @SerializedName("price")
    val price: Double,

    @SerializedName("discount_key")
    val discountKey: String?
)
