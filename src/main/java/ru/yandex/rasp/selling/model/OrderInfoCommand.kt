/*
 * Lists order commands, each paired with its lowercase raw string value.
 */
package ru.yandex.rasp.selling.model

enum class OrderInfoCommand(val rawValue: String) {
    START_PAYMENT(rawValue = "start_payment"),
    GET_PAYMENT_DATA(rawValue = "get_payment_data"),
    GET_TICKET(rawValue = "get_ticket")
}
