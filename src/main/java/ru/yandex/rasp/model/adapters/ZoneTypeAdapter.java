/*
 * Parses a zone JSON object into a Zone by reading scalar fields by key, then attaching a list of
 * settlements parsed with SettlementTypeAdapter. A JSON null in place of the object yields null, a
 * JSON null for any single field is skipped, and unknown keys are ignored. The finished zone is
 * passed to DataValidator before being returned.
 */
package ru.yandex.rasp.model.adapters;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import ru.yandex.rasp.data.model.Zone;

public class ZoneTypeAdapter extends TypeAdapter<Zone> {

    @Override
    public Zone read(JsonReader in) throws IOException {
        // nextNull consumes the token, so the reader stays positioned for the caller's next value.
        if (in.peek() == JsonToken.NULL) {
            in.nextNull();
            return null;
        }

        in.beginObject();

        // When a key is missing or null, numeric fields stay 0 and strings stay null.
        // settlementList then stays null rather than empty, which is distinct from an empty
        // "settlements" array.
        long settlementId = 0;
        String settlementTitle = null;
        long id = 0;
        String code = null;
        String title = null;
        int majority = 0;
        String country = null;
        String countryCode = null;
        List settlementList = null;

        while (in.hasNext()) {

            String name = in.nextName();
            if (in.peek() == JsonToken.NULL) {
                in.skipValue();
                continue;
            }

            switch (name) {

                case "settlement_id":
                    settlementId = in.nextLong();
                    break;

                case "settlement_title":
                    settlementTitle = in.nextString();
                    break;

                case "id":
                    id = in.nextLong();
                    break;

                case "code":
                    code = in.nextString();
                    break;

                case "title":
                    title = in.nextString();
                    break;

                case "majority":
                    majority = in.nextInt();
                    break;

                case "country":
                    country = in.nextString();
                    break;

                case "country_code":
                    countryCode = in.nextString();
                    break;

                case "settlements":
                    settlementList = parseSettlements(in);
                    break;

                default:
                    in.skipValue();
                    break;
            }
        }

        in.endObject();

        final Zone zone = new Zone(id, code, title, majority, country, countryCode, settlementId, settlementTitle);
        // Settlements are not a constructor argument, so they are attached afterwards and before
        // validation, where the validator sees them.
        zone.setSettlements(settlementList);
        DataValidator.validateZone(zone);

        return zone;
    }

    /**
     * Null elements are skipped at the token level before the adapter is called, so
     * SettlementTypeAdapter only sees non-null values. Its results are added without a null check.
     */
    private List parseSettlements(JsonReader in) throws IOException {
        List settlements = new ArrayList<>();
        SettlementTypeAdapter adapter = new SettlementTypeAdapter();

        in.beginArray();
        while (in.hasNext()) {

            if(in.peek() == JsonToken.NULL) {
                in.skipValue();
                continue;
            }

            settlements.add(adapter.read(in));
        }
        in.endArray();

        return settlements;
    }

    @Override
    public void write(JsonWriter out, Zone value) {
    }
}
