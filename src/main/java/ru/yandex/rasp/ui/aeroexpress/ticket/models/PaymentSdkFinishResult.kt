/*
 * Models how a payment SDK flow ended: success, cancellation, or an error carrying an optional
 * code and message plus the SDK's error object.
 */
package ru.yandex.rasp.ui.aeroexpress.ticket.models

import com.yandex.payment.sdk.core.data.PaymentKitError

sealed interface PaymentSdkFinishResult {

    object Success : PaymentSdkFinishResult

    object Cancel : PaymentSdkFinishResult

    class Error(
          val code: String?, val message: String?, val paymentKitError: PaymentKitError
    ) : PaymentSdkFinishResult
}
