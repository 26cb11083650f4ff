/*
 * Callback contract for a payment flow: receiving the order with its payment URL, the payment
 * outcome, or a cancellation.
 */
package ru.yandex.rasp.ui.aeroexpress.ticket;

import ru.yandex.rasp.api.selling.OrderDetailInfoWithPaymentUrl;

public interface OnPaymentCompletionListener {

    void onPaymentUrlReceived(OrderDetailInfoWithPaymentUrl orderDetailInfoWithPaymentUrl);

    void onPaymentResult(boolean paymentSuccessful);

    void onPaymentCancelled();
}
