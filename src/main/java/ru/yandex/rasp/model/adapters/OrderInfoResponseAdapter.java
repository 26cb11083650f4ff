/*
 * Reads and writes OrderInfoResponse, the order state returned while polling. read walks the
 * top-level object and, for "passengers", an array of passenger objects, each with a nested
 * "ticket" object parsed by readTicketInfo. Each passenger and each ticket is passed to
 * DataValidator.validate as it is built. write emits only the top-level scalar fields, so a
 * written value reads back with an empty passenger list.
 */
package ru.yandex.rasp.model.adapters;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import ru.yandex.rasp.api.aeroexpress.AeroexpressOrderStatus;
import ru.yandex.rasp.api.aeroexpress.OrderInfoResponse;
import ru.yandex.rasp.api.aeroexpress.PassengerInfoResponse;
import ru.yandex.rasp.api.aeroexpress.TicketInfoResponse;
import ru.yandex.rasp.model.helpers.OrderStatusHelper;

public class OrderInfoResponseAdapter extends TypeAdapter<OrderInfoResponse> {

    /**
     * Expects the reader to be at an array. Null elements are skipped rather than added, and an
     * empty array gives an empty list. Passenger keys are first_name, surname and patronymic_name,
     * and unknown keys are skipped.
     */
    @Nullable
    private List<PassengerInfoResponse> readPassengers(@NonNull JsonReader in) throws IOException {
        List<PassengerInfoResponse> passengers = new ArrayList<>();

        in.beginArray();
        while (in.hasNext()) {
            JsonToken peek = in.peek();
            if (peek == JsonToken.NULL) {
                in.skipValue();
                continue;
            }

            in.beginObject();

            String firstName = null;
            String lastName = null;
            // ticket stays null when the "ticket" key is absent or null.
            TicketInfoResponse ticket = null;
            String midName = null;

            while (in.hasNext()) {
                String name = in.nextName();
                peek = in.peek();
                if (peek == JsonToken.NULL) {
                    in.skipValue();
                    continue;
                }
                switch (name) {
                    case "first_name":
                        firstName = in.nextString();
                        break;
                    case "surname":
                        lastName = in.nextString();
                        break;
                    case "patronymic_name":
                        midName = in.nextString();
                        break;
                    case "ticket":
                        ticket = readTicketInfo(in);
                        break;
                    default:
                        in.skipValue();
                        break;
                }
            }

            in.endObject();

            // The constructor takes the middle name last, after the ticket.
            PassengerInfoResponse response = new PassengerInfoResponse(firstName, lastName, ticket, midName);
            DataValidator.validate(response);
            passengers.add(response);
        }
        in.endArray();

        return passengers;
    }

    /**
     * JSON keys do not match the local names: route fills from, trip_date fills to, dead_date
     * fills day, description fills trainNumber and tariff fills currency. trip_count fills count,
     * ticket_url fills barcodeUrl and code_url fills qrCodeUrl.
     */
    @NonNull
    private TicketInfoResponse readTicketInfo(@NonNull JsonReader in) throws IOException {
        in.beginObject();

        String from = null;
        String to = null;
        String day = null;
        String trainNumber = null;
        String currency = null;
        String ticketType = null;
        String barcodeUrl = null;
        String qrCodeUrl = null;
        // These sentinels remain when the key is absent or null. For example, a ticket with no
        // "trip_count" is built with count -1 and price -1.0.
        double price = -1.0d;
        int count = -1;

        while (in.hasNext()) {
            String name = in.nextName();
            JsonToken peek = in.peek();
            if (peek == JsonToken.NULL) {
                in.skipValue();
                continue;
            }
            switch (name) {
                case "route":
                    from = in.nextString();
                    break;
                case "description":
                    trainNumber = in.nextString();
                    break;
                case "trip_count":
                    count = in.nextInt();
                    break;
                case "tariff":
                    currency = in.nextString();
                    break;
                case "price":
                    price = in.nextDouble();
                    break;
                case "ticket_url":
                    barcodeUrl = in.nextString();
                    break;
                case "trip_date":
                    to = in.nextString();
                    break;
                case "dead_date":
                    day = in.nextString();
                    break;
                case "code_url":
                    qrCodeUrl = in.nextString();
                    break;
                default:
                    in.skipValue();
                    break;
            }
        }

        in.endObject();

        // The arguments begin with to and then from, so route and trip_date arrive in swapped
        // order relative to how they were read.
        TicketInfoResponse response = new TicketInfoResponse(to, from, day, trainNumber, currency,
                price, count, barcodeUrl, qrCodeUrl);
        DataValidator.validate(response);

        return response;
    }

    @Override
    public OrderInfoResponse read(JsonReader in) throws IOException {
        if (in.peek() == JsonToken.NULL) {
            in.nextNull();
            return null;
        }

        String status = null;
        String paymentUrl = null;
        String orderNumber = null;
        String phone = null;
        String email = null;
        // Starting with an empty list means a missing or null "passengers" key still yields a
        // non-null list.
        List<PassengerInfoResponse> passengers = new ArrayList<>();

        in.beginObject();

        while (in.hasNext()) {
            String name = in.nextName();
            JsonToken peek = in.peek();
            if (peek == JsonToken.NULL) {
                in.skipValue();
                continue;
            }
            switch (name) {
                case "status":
                    status = in.nextString();
                    break;
                case "payment_url":
                    paymentUrl = in.nextString();
                    break;
                // The "create_dt" value is stored as the order number.
                case "create_dt":
                    orderNumber = in.nextString();
                    break;
                case "phone":
                    phone = in.nextString();
                    break;
                case "email":
                    email = in.nextString();
                    break;
                case "passengers":
                    // readPassengers calls beginArray, which throws IllegalStateException if this
                    // value is not a JSON array.
                    passengers = readPassengers(in);
                    break;
                default:
                    in.skipValue();
                    break;
            }
        }

        in.endObject();

        // An absent status leaves null here, and it is passed to fromStatusString as it is.
        AeroexpressOrderStatus orderStatus = OrderStatusHelper.fromStatusString(status);

        OrderInfoResponse infoResponse = new OrderInfoResponse(
                orderStatus,
                paymentUrl,
                orderNumber,
                phone,
                email,
                passengers
        );

        return infoResponse;
    }

    @Override
    public void write(JsonWriter out, OrderInfoResponse value) throws IOException {
        if (value == null) {
            out.nullValue();
            return;
        }

        out.beginObject();
        // Only the five scalar fields are written and passengers are left out. The "phone" and
        // "email" keys take the values of getStationFrom and getStationTo.
        String status = OrderStatusHelper.toStatusString(value.getStatus());
        out.name("status").value(status);
        out.name("payment_url").value(value.getPaymentUrl());
        out.name("create_dt").value(value.getOrderNumber());
        out.name("phone").value(value.getStationFrom());
        out.name("email").value(value.getStationTo());
        out.endObject();
    }
}
