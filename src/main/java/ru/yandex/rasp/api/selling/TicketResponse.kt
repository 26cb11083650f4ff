/*
 * Ticket details for one passenger. JSON trip_date and dead_date become validFrom and validUntil
 * and stay unparsed strings.
 */
package ru.yandex.rasp.api.selling

import com.google.gson.annotations.SerializedName

data class TicketResponse(
    @SerializedName("code_url")
    val qrCodeUrl: String?,
    @SerializedName("price")
    val price: Double?,
    @SerializedName("description")
    val description: String?,
    @SerializedName("trip_date")
    val validFrom: String?,
    @SerializedName("dead_date")
    val validUntil: String?
)
