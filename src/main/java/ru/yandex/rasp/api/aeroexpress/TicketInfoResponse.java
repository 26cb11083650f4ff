/*
 * Ticket details for one passenger: name, description, departure and arrival stations, train
 * number, price with currency, count and type, all held in final fields. The constructor rewrites
 * the description once, so getDescription returns newline-separated text.
 */
package ru.yandex.rasp.api.aeroexpress;

import androidx.annotation.NonNull;

public class TicketInfoResponse {
    @NonNull
    private final String name;

    @NonNull
    private final String description;

    @NonNull
    private final String fromStation;

    @NonNull
    private final String toStation;

    @NonNull
    private final String trainNumber;

    /**
     * Stored as received, and price is kept apart from count. Nothing in this class multiplies
     * them.
     */
    private final double price;

    private final int count;

    @NonNull
    private final String currency;

    @NonNull
    private final String ticketType;

    public TicketInfoResponse(@NonNull String name,
                              @NonNull String description,
                              @NonNull String fromStation,
                              @NonNull String toStation,
                              @NonNull String trainNumber,
                              double price,
                              int count,
                              @NonNull String currency,
                              @NonNull String ticketType) {
        this.name = name;
        // The description is rewritten before it is stored, so the original markup cannot be
        // recovered from this object.
        this.description = convertBreaksToNewlines(description);
        this.fromStation = fromStation;
        this.toStation = toStation;
        this.trainNumber = trainNumber;
        this.price = price;
        this.count = count;
        this.currency = currency;
        this.ticketType = ticketType;
    }

    @NonNull
    private String convertBreaksToNewlines(@NonNull String description) {
        // String.replace swaps every literal "<br/>", not a regex match, so "A<br/>B" becomes
        // "A\nB" while "<br>" or "<br />" stay unchanged.
        return description.replace("<br/>", "\n");
    }

    @NonNull
    public String getName() {
        return name;
    }

    @NonNull
    public String getDescription() {
        return description;
    }

    @NonNull
    public String getToStation() {
        return toStation;
    }

    @NonNull
    public String getTrainNumber() {
        return trainNumber;
    }

    public double getPrice() {
        return price;
    }

    public int getCount() {
        return count;
    }

    @NonNull
    public String getFromStation() {
        return fromStation;
    }

    @NonNull
    public String getCurrency() {
        return currency;
    }

    @NonNull
    public String getTicketType() {
        return ticketType;
    }
}
