/*
 * Reads and writes a temperature as a JSON object holding an integer "value" and a "unit" string,
 * for use by the weather informer adapter. The key names are shared constants, so reading and
 * writing use the same keys.
 */
package ru.yandex.searchlib.json;

import android.util.JsonReader;
import android.util.JsonToken;
import android.util.JsonWriter;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import java.io.IOException;

import ru.yandex.searchlib.informers.main.Temperature;

@Keep
class WeatherJsonUtils {

    private static final String TEMPERATURE_VALUE_NAME = "value";

    private static final String UNIT_VALUE_NAME = "unit";

    private WeatherJsonUtils() {
    }

    /**
     * Consumes a whole object, braces included. Missing keys leave value or unit null, and other
     * keys are skipped.
     */
    @NonNull
    static Temperature readTemperature(@NonNull final JsonReader reader)
            throws IOException, JsonException {
        Integer value = null;
        String text = null;

        reader.beginObject();
        while (reader.peek() != JsonToken.END_OBJECT) {
            final String name = reader.nextName();
            switch (name) {
                case TEMPERATURE_VALUE_NAME:
                    value = reader.nextInt();
                    break;
                case UNIT_VALUE_NAME:
                    text = JsonHelper.readStringOrNull(reader);
                    break;
                default:
                    reader.skipValue();
                    break;
            }
        }
        reader.endObject();

        return new Temperature(value, text);
    }

    /**
     * Writes tag followed by the object. value is omitted when null, so reading it back leaves it
     * null. The unit key is always written, even when getText returns null.
     */
    static void writeTemperature(@NonNull final JsonWriter writer, @NonNull final Temperature temperature, @NonNull final String tag) throws IOException {
        writer.name(tag);
        final JsonWriter temperatureJsonWriter
                = writer.beginObject();
        final Integer value = temperature.getValue();
        if (value != null) {
            temperatureJsonWriter
                    .name(TEMPERATURE_VALUE_NAME).value(value);
        }
        temperatureJsonWriter
                .name(UNIT_VALUE_NAME).value(temperature.getText())
                .endObject();
    }

}
