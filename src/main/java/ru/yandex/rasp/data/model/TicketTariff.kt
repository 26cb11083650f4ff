/*
 * Shared contract for any tariff that can report whether it is valid.
 */
package ru.yandex.rasp.data.model

interface TicketTariff {
    val isValid: Boolean
}
