/*
 * Order state returned by the order-info lookup: status, order number and the names of the
 * departure and arrival stations. Passengers with their tickets and the payment URL may be absent.
 * All fields are final and set once in the constructor. The stations are names here, whereas
 * AeroexpressRequest sends numeric station ids.
 */
package ru.yandex.rasp.api.aeroexpress;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.List;

public class OrderInfoResponse {
    @NonNull
    private final AeroexpressOrderStatus status;

    @NonNull
    private final String orderNumber;

    @NonNull
    private final String stationFrom;

    @NonNull
    private final String stationTo;

    @Nullable
    private final List<PassengerInfoResponse> passengers;

    @Nullable
    private final String paymentUrl;

    /**
     * paymentUrl is the second parameter, ahead of orderNumber, so positional callers must follow
     * this order rather than the field order.
     */
    public OrderInfoResponse(@NonNull AeroexpressOrderStatus status,
                             @Nullable String paymentUrl,
                             @NonNull String orderNumber,
                             @NonNull String stationFrom,
                             @NonNull String stationTo,
                             @Nullable List<PassengerInfoResponse> passengers) {
        this.status = status;
        this.paymentUrl = paymentUrl;
        this.orderNumber = orderNumber;
        this.stationFrom = stationFrom;
        this.stationTo = stationTo;
        this.passengers = passengers;
    }

    @Nullable
    public String getPaymentUrl() {
        return paymentUrl;
    }

    @NonNull
    public AeroexpressOrderStatus getStatus() {
        return status;
    }

    @NonNull
    public String getOrderNumber() {
        return orderNumber;
    }

    @NonNull
    public String getStationFrom() {
        return stationFrom;
    }

    @NonNull
    public String getStationTo() {
        return stationTo;
    }

    @Nullable
    public List<PassengerInfoResponse> getPassengers() {
        return passengers;
    }
}
