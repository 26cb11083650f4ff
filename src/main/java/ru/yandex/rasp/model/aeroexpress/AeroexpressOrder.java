/*
 * Immutable holder that pairs an order id with its order token. The constructor sets both values
 * once, and the getters only read them back.
 */
package ru.yandex.rasp.model.aeroexpress;

import androidx.annotation.NonNull;

public class AeroexpressOrder {

    @NonNull
    private final String orderId;

    @NonNull
    private final String orderToken;

    public AeroexpressOrder(@NonNull final String orderId, @NonNull final String orderToken) {
        this.orderId = orderId;
        this.orderToken = orderToken;
    }

    @NonNull
    public String getOrderId() {
        return orderId;
    }

    @NonNull
    public String getOrderToken() {
        return orderToken;
    }
}
