/*
 * Converts the weather informer between JSON and WeatherInformerResponse, reporting "weather" as
 * both its informer id and its JSON key. readResponse collects ttl and ttv at the top level. From
 * the nested "data" object it collects the link, temperature, description, icon path and an
 * integer. Reading and writing of the nested temperature are delegated to WeatherJsonUtils under
 * the key "t1".
 */
package ru.yandex.searchlib.json;

import android.util.JsonReader;
import android.util.JsonToken;
import android.util.JsonWriter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.IOException;

import ru.yandex.searchlib.informers.InformerResponse;
import ru.yandex.searchlib.informers.main.Temperature;
import ru.yandex.searchlib.informers.main.WeatherInformerResponse;

class WeatherInformerResponseAdapter extends BaseInformerResponseAdapter {

    @NonNull
    @Override
    public String getInformerId() {
        return "weather";
    }

    @NonNull
    @Override
    public String getJsonKey() {
        return "weather";
    }

    /**
     * The reader must already be inside the response object. The loop stops at that object's
     * END_OBJECT and leaves it for the caller. Unknown keys at either level are skipped, and ttl
     * and ttv remain Long.MAX_VALUE when absent.
     */
    @Nullable
    @Override
    public InformerResponse readResponse(
            @NonNull final JsonReader reader) throws IOException, JsonException {
        String link = null;

        Temperature temperature = null;
        String iconAddress = null;
        String description = null;
        Integer temperatureValue = null;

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
                            case "now_url":
                                link = JsonHelper.readStringOrNull(reader);
                                break;
                            case "t1":
                                temperature = WeatherJsonUtils.readTemperature(reader);
                                break;
                            case "important_info":
                                description = JsonHelper.readStringOrNull(reader);
                                break;
                            case "iv3u1":
                                iconAddress = JsonHelper.readStringOrNull(reader);
                                break;
                            case "geoid":
                                // The integer under "geoid" is kept as the response's temperature
                                // value. writeResponse writes it back from getTemperatureValue
                                // under the same key.
                                temperatureValue = reader.nextInt();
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

        // A missing t1 still yields a non-null Temperature, because Temperature.empty() is used in
        // its place.
        if (temperature == null) {
            temperature = Temperature.empty();
        }

        return new WeatherInformerResponse(
                temperature, iconAddress, description, link, temperatureValue, ttl, ttv);
    }

    /**
     * Casts the value to WeatherInformerResponse and writes the full object, braces included. The
     * temperature is always written. geoid is added only when non-null, so an absent value reads
     * back as null.
     */
    @Override
    public void writeResponse(
            @NonNull final JsonWriter writer, @NonNull final InformerResponse value) throws IOException {
        final WeatherInformerResponse weatherInformerResponse = (WeatherInformerResponse) value;
        writer.beginObject();
        writeCommonFields(writer, weatherInformerResponse);
        writer.name("ttv").value(millisToSeconds(weatherInformerResponse.getEndTime()));
        writer.name("data");
        final JsonWriter dataWriter = writer.beginObject()
                .name("iv3u1").value(weatherInformerResponse.getIconPath())
                .name("important_info").value(weatherInformerResponse.getDescription())
                .name("now_url").value(weatherInformerResponse.getUrl());
        WeatherJsonUtils.writeTemperature(dataWriter, weatherInformerResponse.getTemperature(), "t1");
        final Integer geoid = weatherInformerResponse.getTemperatureValue();
        if (geoid != null) {
            dataWriter.name("geoid").value(geoid);
        }
        dataWriter.endObject();
        writer.endObject();
    }

}
