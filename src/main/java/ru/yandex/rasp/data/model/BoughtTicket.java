/*
 * Holds one purchased ticket as read from or written to the bought_ticket table, with the trip and
 * expiration dates kept as raw strings. The ...Value getters parse those strings on demand with
 * the yyyy-MM-dd pattern. The ...Formatted getters turn a parsed date into a day, full month name
 * and four-digit year in the device's default locale, and fall back to the raw string when parsing
 * fails. The id is not a constructor argument; it stays 0 until setId is called, as the DAO does
 * after reading a row.
 */
package ru.yandex.rasp.data.model;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.util.Log;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class BoughtTicket implements Serializable {
    private static final String TAG = "BoughtTicket";

    /**
     * 0 until setId; the DAO's insert turns 0 into NULL through nullif.
     */
    private int id;

    @NonNull
    private String orderUid;

    @NonNull
    private String tripDate;

    @NonNull
    private String route;

    @NonNull
    private String expirationDate;

    @NonNull
    private String description;

    @NonNull
    private String tariff;

    private double price;

    private int tripCount;

    @NonNull
    private String ticketUrl;

    @NonNull
    private String qrCodeUrl;

    @NonNull
    private String passengerFirstName;

    @NonNull
    private String passengerSurname;

    @Nullable
    private String passengerPatronymicName;

    public BoughtTicket(
        @NonNull String orderUid,
        @NonNull String tripDate,
        @NonNull String route,
        @NonNull String expirationDate,
        @NonNull String description,
        @NonNull String tariff,
        double price,
        int tripCount,
        @NonNull String ticketUrl,
        @NonNull String qrCodeUrl,
        @NonNull String passengerFirstName,
        @NonNull String passengerSurname,
        @Nullable String passengerPatronymicName
    ) {
        this.orderUid = orderUid;
        this.tripDate = tripDate;
        this.route = route;
        this.expirationDate = expirationDate;
        this.description = description;
        this.tariff = tariff;
        this.price = price;
        this.tripCount = tripCount;
        this.ticketUrl = ticketUrl;
        this.qrCodeUrl = qrCodeUrl;
        this.passengerFirstName = passengerFirstName;
        this.passengerSurname = passengerSurname;
        this.passengerPatronymicName = passengerPatronymicName;
    }

    @NonNull
    private String formatDate(@NonNull Date date, @NonNull String format) {
        // A new formatter is made on each call, so no formatter state is shared between calls.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(format, Locale.getDefault());
        return simpleDateFormat.format(date);
    }

    @Nullable
    private Date parseDate(@NonNull String dateString) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        try {
            return format.parse(dateString);
        } catch (ParseException | IllegalArgumentException e) {
            Log.e(TAG, e.getMessage());
        }
        return null;
    }

    public int getId() {
        return this.id;
    }

    public void setId(int id) {
        this.id = id;
    }

    @NonNull
    public String getOrderUid() {
        return orderUid;
    }

    @NonNull
    public String getTripDate() {
        return tripDate;
    }

    @Nullable
    public Date getTripDateValue() {
        return parseDate(tripDate);
    }

    @NonNull
    public String getTripDateFormatted() {
        Date date = getTripDateValue();
        // With a parsed date, the pattern yields a two-digit day, the month spelled out and a
        // four-digit year; without one, the stored string is shown unchanged, so an unparsable
        // value still displays.
        return date != null ? formatDate(date, "dd MMMM yyyy") : tripDate;
    }

    @NonNull
    public String getRoute() {
        return route;
    }

    @NonNull
    public String getDescription() {
        return description;
    }

    @NonNull
    public String getTariff() {
        return tariff;
    }

    public double getPrice() {
        return price;
    }

    public int getTripCount() {
        return tripCount;
    }

    @Nullable
    public Date getExpirationDateValue() {
        return parseDate(expirationDate);
    }

    @NonNull
    public String getExpirationDate() {
        return expirationDate;
    }

    @NonNull
    public String getExpirationDateFormatted() {
        Date date = getExpirationDateValue();
        // Same fallback as getTripDateFormatted, applied to the expiration string.
        return date != null ? formatDate(date, "dd MMMM yyyy") : expirationDate;
    }

    @NonNull
    public String getTicketUrl() {
        return ticketUrl;
    }

    @NonNull
    public String getQrCodeUrl() {
        return qrCodeUrl;
    }

    @NonNull
    public String getPassengerFirstName() {
        return passengerFirstName;
    }

    @NonNull
    public String getPassengerSurname() {
        return passengerSurname;
    }

    @Nullable
    public String getPassengerPatronymicName() {
        return passengerPatronymicName;
    }
}
