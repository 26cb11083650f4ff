/*
 * Outcome of a user action on an order, with an optional QR body; sendUserActionEvent sends it.
 */
package ru.yandex.rasp.api.selling

data class UserActionEventRequest(val orderUid: String, val isSuccess: Boolean, val qrBody: String?)
