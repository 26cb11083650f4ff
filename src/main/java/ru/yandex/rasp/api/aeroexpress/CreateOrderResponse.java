/*
 * Result of a create-order call: the order status, the order number and the payment URL, held in
 * final fields with getters only.
 */
package ru.yandex.rasp.api.aeroexpress;

import androidx.annotation.NonNull;

public class CreateOrderResponse {
    @NonNull
    private final AeroexpressOrderStatus status;

    @NonNull
    private final String orderNumber;


    @NonNull
    private final String paymentUrl;

    public CreateOrderResponse(@NonNull AeroexpressOrderStatus status,
                               @NonNull String orderNumber,
                               @NonNull String paymentUrl) {
        this.status = status;
        this.orderNumber = orderNumber;
        this.paymentUrl = paymentUrl;
    }

    @NonNull
    public String getOrderNumber() {
        return orderNumber;
    }

    @NonNull
    public AeroexpressOrderStatus getStatus() {
        return status;
    }

    @NonNull
    public String getPaymentUrl() {
        return paymentUrl;
    }
}
