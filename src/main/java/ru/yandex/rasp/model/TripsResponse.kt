/*
 * Holds one trip search response that Gson builds from JSON, filling each property from the key
 * named in its @SerializedName, so trips come from "days". Because every parameter has a default,
 * keys absent from the JSON keep null or an empty list.
 */
package ru.yandex.rasp.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable
import ru.yandex.rasp.data.model.Teaser
import ru.yandex.rasp.data.model.Trip
import ru.yandex.rasp.data.model.tariff.TariffInfo

data class TripsResponse(
    @SerializedName("tariffs")
    val tariffInfoResponseList: List<TariffInfo>? = null,
    @SerializedName("sup_tags")
    val supTags: SupTags? = null,
    @SerializedName("teasers")
    val teasers: List<Teaser>? = null,
    @SerializedName("days")
    val trips: List<Trip>? = null,
    @SerializedName("settings")
    val settings: Settings? = null,
    @SerializedName("train_tariffs_polling")
    val trainTariffsPolling: Boolean = false,
    @SerializedName("selling_partners")
    val sellingPartners: List<SellingPartnerResponse> = emptyList(),
    @SerializedName("selling_tariffs")
    val sellingTariffs: List<SellingTariffResponse> = emptyList(),
    @SerializedName("discounts")
    val discounts: List<TripDiscountDto> = emptyList()
) : Serializable {

    /**
     * SupTags maps each tag key to a list of strings, and as a named HashMap subclass it gives
     * Gson a concrete map type to build.
     */
    class SupTags : HashMap<String, List<String>>()
}
