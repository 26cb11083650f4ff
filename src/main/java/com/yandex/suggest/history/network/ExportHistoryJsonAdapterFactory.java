/*
 * Parses the server's history export JSON into an ExportHistoryResponse. get hands out a new
 * adapter each time. The adapter streams the input with a JsonReader and keeps only the string
 * elements of the "items" array in the top-level object, skipping other fields and non-string
 * elements. A top-level value that is not an object, or an object without an "items" array, gives
 * EMPTY. The reader is closed in the finally block on every path, including the early return.
 */
package com.yandex.suggest.history.network;

import android.util.JsonReader;
import android.util.JsonToken;

import androidx.annotation.NonNull;

import com.yandex.searchlib.json.JsonAdapter;
import com.yandex.searchlib.json.JsonAdapterFactory;
import com.yandex.searchlib.json.JsonException;
import com.yandex.suggest.helpers.StreamHelper;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

class ExportHistoryJsonAdapterFactory implements JsonAdapterFactory<ExportHistoryResponse> {

    @NonNull
    @Override
    public JsonAdapter<ExportHistoryResponse> get() {
        return new ExportHistoryJsonAdapter();
    }

    private static class ExportHistoryJsonAdapter implements JsonAdapter<ExportHistoryResponse> {

        @NonNull
        @Override
        public ExportHistoryResponse fromJson(@NonNull InputStream input) throws IOException, JsonException {
            JsonReader jsonReader = null;
            List<String> items = null;
            try {
                jsonReader = new JsonReader(new InputStreamReader(input, "UTF-8"));
                if (jsonReader.peek() != JsonToken.BEGIN_OBJECT) {
                    return ExportHistoryResponse.EMPTY;
                }
                jsonReader.beginObject();
                while (jsonReader.hasNext()) {
                    // An "items" key with a non-array value is skipped like any other field, and a
                    // second "items" array replaces the list built from the first.
                    if ("items".equals(jsonReader.nextName()) && jsonReader.peek() == JsonToken.BEGIN_ARRAY) {
                        items = new ArrayList<>();
                        jsonReader.beginArray();
                        while (jsonReader.hasNext()) {
                            if (jsonReader.peek() == JsonToken.STRING) {
                                items.add(jsonReader.nextString());
                            } else {
                                jsonReader.skipValue();
                            }
                        }
                        jsonReader.endArray();
                    } else {
                        jsonReader.skipValue();
                    }
                }
                jsonReader.endObject();
            } catch (IllegalStateException e) {
                // JsonReader signals an unexpected token with IllegalStateException, and
                // rewrapping it lets callers handle a single JsonException type.
                throw new JsonException("Wrong server history format", e);
            } finally {
                StreamHelper.closeQuietly(jsonReader);
            }
            // A present but empty "items" array gives a new response with an empty list, not
            // EMPTY.
            return items != null ? new ExportHistoryResponse(items) : ExportHistoryResponse.EMPTY;
        }
    }
}
