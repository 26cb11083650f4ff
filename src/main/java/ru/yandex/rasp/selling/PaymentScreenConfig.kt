/*
 * Carries the service token, Google Pay key and tariff for a payment screen.
 */
package ru.yandex.rasp.selling

import ru.yandex.rasp.ui.tickets.tariffs.TariffData

data class PaymentScreenConfig(
    val serviceToken: String,
    val googlePayPublicKey: String,
    private val tariffData: TariffData,
)
