/*
 * Describes a selling partner as read by Gson from JSON: its code, title, provider, working hours,
 * registration number and address, each of which may be null.
 */
package ru.yandex.rasp.model

import com.google.gson.annotations.SerializedName

data class SellingPartnerResponse(

    @SerializedName("code")
    val code: String?,

    @SerializedName("title")
    val title: String?,

    @SerializedName("provider")
    val provider: String?,

    @SerializedName("work_time")
    val workTime: String?,

    @SerializedName("ogrn")
    val ogrn: String?,

    @SerializedName("address")
    val address: String?
)
