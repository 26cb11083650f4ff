/*
 * Reads a JSON object of tag lists into TripsResponse.SupTags. Each key with an array becomes a
 * list of its string values, and each key with a null is stored with a null value. Keys holding
 * any other kind of value are skipped and left out. The filled object is passed to
 * DataValidator.validateSupTags before it is returned.
 */
package ru.yandex.rasp.model.adapters;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import ru.yandex.rasp.model.TripsResponse;

public class SupTagsTypeAdapter extends TypeAdapter<TripsResponse.SupTags> {
    @Override
    public TripsResponse.SupTags read(JsonReader in) throws IOException {
        if (in.peek() == JsonToken.NULL) {
            in.nextNull();
            return null;
        }
        TripsResponse.SupTags tags = new TripsResponse.SupTags();
        in.beginObject();
        while (in.hasNext()) {
            String key = in.nextName();
            if (in.peek() == JsonToken.NULL) {
                tags.put(key, null);
                in.skipValue();
                continue;
            }
            if (in.peek() == JsonToken.BEGIN_ARRAY) {
                List<String> tagValues = new ArrayList<>();
                in.beginArray();
                while (in.hasNext()) {
                    // Array elements must be strings or numbers, and numbers come back as their
                    // text; a null or nested element makes nextString throw.
                    tagValues.add(in.nextString());
                }
                in.endArray();
                tags.put(key, tagValues);
                continue;
            }
            in.skipValue();
        }
        in.endObject();
        DataValidator.validateSupTags(tags);
        return tags;
    }

    @Override
    public void write(JsonWriter out, TripsResponse.SupTags value) {
    }
}
