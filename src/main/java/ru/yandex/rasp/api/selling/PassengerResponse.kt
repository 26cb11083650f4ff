/*
 * One passenger of an order, carrying its ticket details, which may be absent.
 */
package ru.yandex.rasp.api.selling

import com.google.gson.annotations.SerializedName

data class PassengerResponse(
    @SerializedName("ticket")
    val ticket: TicketResponse?
)
