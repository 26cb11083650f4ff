/*
 * The three outcomes of a payment flow; Error fields may each be null.
 */
package ru.yandex.rasp.selling

sealed interface PaymentFlowResult {
    object Success : PaymentFlowResult
    object Cancel : PaymentFlowResult

    data class Error(
        val code: String?,
        val message: String?,
        val cause: Throwable?,
    ) : PaymentFlowResult
}
