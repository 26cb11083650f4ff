/*
 * Gson-mapped discount terms with a nested MoneyDto limit; every property defaults to null, so a
 * missing key stays null.
 */
package ru.yandex.rasp.model

import com.google.gson.annotations.SerializedName
import ru.yandex.rasp.feature.money.data.MoneyDto

data class TripDiscountDto(

    @SerializedName("key")
    val key: String? = null,
    @SerializedName("terms_link")
    val termsLink: String? = null,
    @SerializedName("percent")
    val percent: Int? = null,
    @SerializedName("month_limit")
    val monthLimit: MoneyDto? = null
)
