/*
 * Converts the traffic informer between JSON and TrafficInformerResponse, reporting "traffic" as
 * both its informer id and its JSON key. readResponse collects ttl and ttv at the top level, and
 * the icon, rate, description, url and coordinate fields from the nested "data" object, then
 * builds one response. writeResponse emits the same layout and writes its own enclosing braces.
 */
package ru.yandex.searchlib.json;

import android.util.JsonReader;
import android.util.JsonToken;
import android.util.JsonWriter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.IOException;

import ru.yandex.searchlib.informers.InformerResponse;
import ru.yandex.searchlib.informers.main.TrafficInformerResponse;

class TrafficInformerResponseAdapter extends BaseInformerResponseAdapter {

    @NonNull
    @Override
    public String getInformerId() {
        return "traffic";
    }

    @NonNull
    @Override
    public String getJsonKey() {
        return "traffic";
    }

    /**
     * Expects the reader to be inside the response object already, and stops at that object's
     * END_OBJECT without consuming it. Absent keys keep their defaults: null for strings and
     * coordinates, -1 for the value, and Long.MAX_VALUE for ttl and ttv.
     */
    @Nullable
    @Override
    public InformerResponse readResponse(
            @NonNull final JsonReader reader) throws IOException, JsonException {
        String semaphore = null;
        int value = -1;
        String description = null;
        String link = null;

        Double latitude = null;
        Double longitude = null;

        long ttl = Long.MAX_VALUE;
        long ttv = Long.MAX_VALUE;

        while (reader.peek() != JsonToken.END_OBJECT) {
            final String name = reader.nextName();
            switch (name) {
                case "ttl":
                    ttl = secondsToMillis(reader.nextLong());
                    break;
                case "ttv":
                    ttv = secondsToMillis(reader.nextLong());
                    break;
                case "data":
                    reader.beginObject();
                    while (reader.peek() != JsonToken.END_OBJECT) {
                        final String dataName = reader.nextName();
                        switch (dataName) {
                            case "icon":
                                final String rawSemaphore = JsonHelper.readStringOrNull(reader);
                                // The icon text is upper-cased, so "green" is stored as "GREEN". A
                                // null read result stays null.
                                semaphore = rawSemaphore != null ? rawSemaphore.toUpperCase() : null;
                                break;
                            case "rate":
                                // rate must be a token that nextInt can read; otherwise nextInt
                                // throws and parsing of this response fails.
                                value = reader.nextInt();
                                break;
                            case "description":
                                description = JsonHelper.readStringOrNull(reader);
                                break;
                            case "url":
                                link = JsonHelper.readStringOrNull(reader);
                                break;
                            case "latitude":
                                latitude = reader.nextDouble();
                                break;
                            case "longitude":
                                longitude = reader.nextDouble();
                                break;
                            default:
                                reader.skipValue();
                                break;
                        }
                    }
                    reader.endObject();
                    break;
                default:
                    reader.skipValue();
                    break;
            }
        }

        return new TrafficInformerResponse(value, semaphore, description, link, latitude, longitude, ttl, ttv);
    }

    /**
     * Casts to TrafficInformerResponse and throws ClassCastException for any other type. ttv is
     * written in seconds from getEndTime through millisToSeconds.
     */
    @Override
    public void writeResponse(
            @NonNull final JsonWriter writer,
            @NonNull final InformerResponse value) throws IOException {
        final TrafficInformerResponse trafficInformerResponse = (TrafficInformerResponse) value;
        writer.beginObject();
        writeCommonFields(writer, trafficInformerResponse);
        writer.name("ttv").value(millisToSeconds(trafficInformerResponse.getEndTime()));
        writer.name("data");
        final JsonWriter dataWriter = writer.beginObject()
                .name("description").value(trafficInformerResponse.getDescription())
                .name("icon").value(trafficInformerResponse.getSemaphore())
                .name("rate").value(trafficInformerResponse.getValue())
                .name("url").value(trafficInformerResponse.getUrl());
        // The coordinate keys are written only when non-null, so after a read-back they stay null,
        // matching the reader's defaults.
        final Double latitude = trafficInformerResponse.getJams();
        if (latitude != null) {
            dataWriter.name("latitude").value(latitude);
        }
        final Double longitude = trafficInformerResponse.getSpeed();
        if (longitude != null) {
            dataWriter.name("longitude").value(longitude);
        }
        dataWriter.endObject();
        writer.endObject();
    }

}
