/*
 * Parses one settlement JSON object field by field into a Settlement and then validates it, so a
 * returned settlement always has a non-empty title and non-negative coordinates. Null values and
 * unknown keys are skipped, and writing emits nothing.
 */
package ru.yandex.rasp.model.adapters;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

import ru.yandex.rasp.data.model.Settlement;

public class SettlementTypeAdapter extends TypeAdapter<Settlement> {

    @Override
    public void write(JsonWriter out, Settlement value) {
        // do nothing
    }

    @Override
    public Settlement read(JsonReader reader) throws IOException {
        long id = 0;
        String title = null;
        String country = null;
        String countryCode = null;
        String region = null;
        String geoid = null;
        // Coordinates start at -1, so an absent or null longitude or latitude fails the negative
        // check in validateSettlement instead of quietly becoming 0.
        double longitude = -1;
        double latitude = -1;
        String suburban = null;
        String titleGenitive = null;
        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (reader.peek() == JsonToken.NULL) {
                reader.skipValue();
                continue;
            }
            switch (name) {
                case "id":
                    id = reader.nextLong();
                    break;
                case "title":
                    title = reader.nextString();
                    break;
                case "country":
                    country = reader.nextString();
                    break;
                case "country_code":
                    countryCode = reader.nextString();
                    break;
                case "region":
                    region = reader.nextString();
                    break;
                // The JSON key geo_id is stored in geoid, and use_in_suburban_app_suggests is read
                // as a string, not a boolean.
                case "geo_id":
                    geoid = reader.nextString();
                    break;
                case "longitude":
                    longitude = reader.nextDouble();
                    break;
                case "latitude":
                    latitude = reader.nextDouble();
                    break;
                case "use_in_suburban_app_suggests":
                    suburban = reader.nextString();
                    break;
                case "title_genitive":
                    titleGenitive = reader.nextString();
                    break;
                default:
                    reader.skipValue();
                    break;
            }
        }
        reader.endObject();
        Settlement item = new Settlement(id, title, country, countryCode, region, geoid, longitude,
                latitude, suburban, titleGenitive);
        // Validation runs after the whole object is consumed, so when it throws
        // IncorrectDataException the reader is already past this settlement.
        DataValidator.validateSettlement(item);
        return item;
    }
}
