/*
 * Deserializes a selling-ticket JSON object with Gson's streaming reader into a polling flag plus
 * a map of SellingInfo keyed by field name. The top-level read treats every key other than
 * train_tariffs_polling as an entry, descends into its selling_info object, and from there into a
 * tariffs array of TrainTariff objects. Every level skips null values and unknown keys, so fields
 * that are not present keep their local defaults. Writing is a no-op.
 */
package ru.yandex.rasp.model.adapters;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import ru.yandex.rasp.api.selling.ticket.SellingTicketResponse;
import ru.yandex.rasp.data.model.SellingInfo;
import ru.yandex.rasp.data.model.TrainTariff;

public class SellingTicketResponseAdapter extends TypeAdapter<SellingTicketResponse> {

    /**
     * Emits nothing, because this adapter is only used for reading.
     */
    @Override
    public void write(JsonWriter out, SellingTicketResponse value) {
        // do nothing
    }

    /**
     * Reads one selling_info object. tariffs starts as an empty list, so a missing or null tariffs
     * key still gives a non-null list, while typeName stays null when type is absent.
     */
    private SellingInfo readSellingInfo(JsonReader reader) throws IOException {
        List<TrainTariff> trainTariffs = new ArrayList<>();
        String typeName = null;
        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            // The null value is consumed before the switch, so nextString or readTrainTariffs
            // never meets a NULL token, which the reader would reject with an exception.
            if (reader.peek() == JsonToken.NULL) {
                reader.skipValue();
                continue;
            }
            switch (name) {
                case "tariffs":
                    trainTariffs = readTrainTariffs(reader);
                    break;
                case "type":
                    typeName = reader.nextString();
                    break;
                default:
                    reader.skipValue();
            }
        }
        reader.endObject();
        SellingInfo sellingInfo = new SellingInfo();
        sellingInfo.setTypeName(typeName);
        sellingInfo.setTrainTariffs(trainTariffs);
        return sellingInfo;
    }

    /**
     * Keeps only the selling_info of an entry object. If that key is missing or null, a fresh
     * empty SellingInfo is returned instead of null.
     */
    private SellingInfo readSellingInfoEntry(JsonReader reader) throws IOException {
        reader.beginObject();
        SellingInfo sellingInfo = new SellingInfo();
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (reader.peek() == JsonToken.NULL) {
                reader.skipValue();
                continue;
            }
            switch (name) {
                case "selling_info":
                    sellingInfo = readSellingInfo(reader);
                    break;
                default:
                    reader.skipValue();
            }
        }
        reader.endObject();
        return sellingInfo;
    }

    /**
     * Builds a TrainTariff from one tariff object; missing fields fall back to 0 seats, a value of
     * 0.0 and null strings. The JSON key class maps to ticketClass, and class_name maps to
     * className.
     */
    private TrainTariff readTrainTariff(JsonReader reader) throws IOException {
        int seats = 0;
        String className = null;
        String currency = null;
        String orderUrl = null;
        String ticketClass = null;
        double value = 0.0;
        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (reader.peek() == JsonToken.NULL) {
                reader.skipValue();
                continue;
            }
            switch (name) {
                case "seats":
                    seats = reader.nextInt();
                    break;
                case "class_name":
                    className = reader.nextString();
                    break;
                case "value":
                    value = reader.nextDouble();
                    break;
                case "currency":
                    currency = reader.nextString();
                    break;
                case "order_url":
                    orderUrl = reader.nextString();
                    break;
                case "class":
                    ticketClass = reader.nextString();
                    break;
                default:
                    reader.skipValue();
            }
        }
        reader.endObject();
        return new TrainTariff(seats, className, currency, orderUrl, ticketClass, value);
    }

    /**
     * Null array elements are skipped, so [null, {...}] yields a one-element list, and an empty
     * array yields an empty list.
     */
    private List<TrainTariff> readTrainTariffs(JsonReader reader) throws IOException {
        List<TrainTariff> trainTariffs = new ArrayList<>();
        reader.beginArray();
        while (reader.hasNext()) {
            if (reader.peek() == JsonToken.NULL) {
                reader.skipValue();
            } else {
                TrainTariff trainTariff = readTrainTariff(reader);
                trainTariffs.add(trainTariff);
            }
        }
        reader.endArray();
        return trainTariffs;
    }

    @Override
    public SellingTicketResponse read(JsonReader reader) throws IOException {
        // A top-level JSON null yields a null response, and the token is consumed so the reader
        // stays positioned correctly for the caller.
        if (reader.peek() == JsonToken.NULL) {
            reader.nextNull();
            return null;
        }
        Map<String, SellingInfo> tariffs = new HashMap<>();
        boolean trainTariffsPolling = false;
        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (reader.peek() == JsonToken.NULL) {
                reader.skipValue();
                continue;
            }
            // Any key other than train_tariffs_polling must hold an object, because
            // readSellingInfoEntry starts with beginObject. A repeated key replaces the earlier
            // map entry. For example, {"train_tariffs_polling": true, "x": {"selling_info": {}}}
            // gives polling true and the map {x → empty SellingInfo}.
            switch (name) {
                case "train_tariffs_polling":
                    trainTariffsPolling = reader.nextBoolean();
                    break;
                default:
                    SellingInfo info = readSellingInfoEntry(reader);
                    tariffs.put(name, info);
            }
        }
        reader.endObject();
        return new SellingTicketResponse(trainTariffsPolling, tariffs);
    }
}
