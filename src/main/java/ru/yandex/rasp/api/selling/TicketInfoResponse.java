/*
 * Holds a ticket's route, dates, QR code and ticket links, tariff, description, price and trip
 * count. It declares no methods, so its private fields can be read or set only through reflection.
 */
package ru.yandex.rasp.api.selling;

import androidx.annotation.NonNull;

public class TicketInfoResponse {

    @NonNull
    private String route;

    @NonNull
    private String expirationDate;

    @NonNull
    private String qrCodeUrl;

    @NonNull
    private String ticketUrl;

    @NonNull
    private String tariff;

    @NonNull
    private String tripDate;

    @NonNull
    private String description;

    private double price;

    private int tripCount;
}
