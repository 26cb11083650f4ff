package ru.yandex.rasp.selling

import ru.yandex.rasp.model.BuyTicketCredentials
import ru.yandex.rasp.model.StationFromStationToRaspCodes
import ru.yandex.rasp.ui.tickets.tariffs.TariffData

/**
 * Supplies the tariff, route codes and buyer credentials that PaymentModule reads when it builds
 * the payment objects of one screen.
 */
interface IPaymentScreen {
    val tariff: TariffData

    val raspCodes: StationFromStationToRaspCodes

    val credentials: BuyTicketCredentials
}
