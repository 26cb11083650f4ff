/*
 * Groups the tariff items with the departure station, arrival station and date they belong to.
 */
package ru.yandex.rasp.ui.tickets.tariffs

import java.util.Date
import ru.yandex.rasp.data.model.Station

data class ChooseTariffsData(
    val tariffs: List<TicketTariffItem>,
    val fromStation: Station,
    val toStation: Station,
    val date: Date
)
