/*
 * Converts a station between its JSON object form and a Station instance for Gson. Reading
 * collects each known key into a local variable and skips unknown keys and JSON nulls. It then
 * builds the Station in one constructor call and passes it to DataValidator.validateStation before
 * returning it. Writing emits the same key names from the Station getters, plus a popular_title
 * key that is always null and that reading ignores.
 */
package ru.yandex.rasp.model.adapters;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

import ru.yandex.rasp.data.model.Station;

public class StationTypeAdapter extends TypeAdapter<Station> {

    @Override
    public Station read(JsonReader in) throws IOException {
        // A JSON null in place of the whole object yields a null Station; nextNull consumes the
        // token so the enclosing reader stays in step.
        if (in.peek() == JsonToken.NULL) {
            in.nextNull();
            return null;
        }
        // These locals hold the values used when a key is missing or null: null strings, zero
        // numbers, false, and -1 for the two long ids, so a station without yandex_rasp_code is
        // built with -1 there.
        String direction = null;
        String esr = null;
        String city = null;
        String title = null;
        int importance = 0;
        String region = null;
        boolean needDirection = false;
        double latitude = 0;
        double longitude = 0;
        String shortTitle = null;
        long yandexRaspId = -1L;
        String country = null;
        String countryCode = null;
        long id = -1L;
        String titleGenitive = null;
        Long stationTypeId = null;

        in.beginObject();
        while (in.hasNext()) {
            String name = in.nextName();
            // A null value is consumed before dispatch, so a null key keeps its default instead of
            // reaching nextString, nextInt or another typed read, which would throw on a null
            // token.
            if (in.peek() == JsonToken.NULL) {
                in.skipValue();
                continue;
            }

            if (name.equals("direction")) {
                direction = in.nextString();
            } else if (name.equals("esr")) {
                esr = in.nextString();
            } else if (name.equals("settlement_title")) {
                city = in.nextString();
            } else if (name.equals("title")) {
                title = in.nextString();
            } else if (name.equals("importance")) {
                importance = in.nextInt();
            } else if (name.equals("region")) {
                region = in.nextString();
            } else if (name.equals("need_direction")) {
                needDirection = in.nextBoolean();
            } else if (name.equals("latitude")) {
                latitude = in.nextDouble();
            } else if (name.equals("longitude")) {
                longitude = in.nextDouble();
            } else if (name.equals("short_title")) {
                shortTitle = in.nextString();
            } else if (name.equals("yandex_rasp_code")) {
                yandexRaspId = in.nextLong();
            } else if (name.equals("country")) {
                country = in.nextString();
            } else if (name.equals("country_code")) {
                countryCode = in.nextString();
            } else if (name.equals("direction_id")) {
                id = in.nextLong();
            } else if (name.equals("title_genitive")) {
                titleGenitive = in.nextString();
            } else if (name.equals("station_type_id")) {
                stationTypeId = Long.valueOf(in.nextLong());
            } else {
                // Any other key, popular_title included, is skipped whole, nested objects and
                // arrays too, so extra fields in the response do not stop parsing.
                in.skipValue();
            }
        }
        in.endObject();

        // Arguments are positional: the two literal false values sit after shortTitle and after id
        // and are never taken from JSON.
        Station station = new Station(direction, esr, city, title, importance, region, needDirection,
                latitude, longitude, shortTitle, false, yandexRaspId, country, countryCode,
                id, false, titleGenitive, stationTypeId);
        // Validation sees the fully built object, defaults for missing keys included; what it does
        // with bad data is decided inside DataValidator.
        DataValidator.validateStation(station);
        return station;
    }

    @Override
    public void write(JsonWriter out, Station value) throws IOException {
        // A null Station is written as a JSON null, the same form read turns back into null.
        if (value == null) {
            out.nullValue();
            return;
        }
        out.beginObject();
        out.name("direction").value(value.getDirection());
        out.name("esr").value(value.getEsr());
        out.name("settlement_title").value(value.getCity());
        out.name("title").value(value.getTitle());
        out.name("importance").value(value.getImportance());
        out.name("region").value(value.getRegion());
        out.name("need_direction").value(value.isNeedDirections());
        out.name("popular_title").nullValue();
        out.name("latitude").value(value.getLatitude());
        out.name("longitude").value(value.getLongitude());
        out.name("short_title").value(value.getTitleShort());
        out.name("yandex_rasp_code").value(value.getRaspCode());
        out.name("country").value(value.getCountry());
        out.name("country_code").value(value.getCountryCode());
        out.name("direction_id").value(value.getDirectionId());
        out.name("title_genitive").value(value.getTitleGenitive());
        out.name("station_type_id").value(value.getStationTypeId());
        out.endObject();
    }
}
