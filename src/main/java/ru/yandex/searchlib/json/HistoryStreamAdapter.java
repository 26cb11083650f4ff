/*
 * Reads and writes a search history list as the JSON object
 * {"history":[{"text":..,"query":..,"url":..},...]}. readHistory checks the root key and hands the
 * array to readItems, which calls readItem once per element. readItem collects the three fields
 * and rejects items without text or query. writeHistory emits the same shape, so written output
 * can be read back.
 */
package ru.yandex.searchlib.json;

import android.util.JsonReader;
import android.util.JsonToken;
import android.util.JsonWriter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import ru.yandex.searchlib.history.HistoryItem;

class HistoryStreamAdapter {
    @NonNull
    public static List<HistoryItem> readHistory(@NonNull final JsonReader jsonReader) throws IOException, JsonException {
        List<HistoryItem> res;
        try {
            jsonReader.beginObject();
            // "history" must be the first key in the root object; any other first key fails the
            // whole read.
            if (!"history".equals(jsonReader.nextName())) {
                throw new JsonException("Root name is not \"history\"");
            }
            res = readItems(jsonReader);
        } catch (IllegalStateException e) {
            throw new JsonException(e);
        }
        return res;
    }

    public static void writeHistory(
            @NonNull final JsonWriter jsonWriter,
            @NonNull final List<HistoryItem> items) throws IOException, JsonException {
        jsonWriter.beginObject()
                .name("history");
        jsonWriter.beginArray();
        for (HistoryItem item : items) {
            // Throwing here leaves the writer partway through the array, so whatever was already
            // written is not valid JSON.
            if (item == null) {
                throw new JsonException("item must not be null");
            }
            jsonWriter.beginObject()
                    .name("text").value(item.text)
                    .name("query").value(item.query)
                    .name("url").value(item.url)
                    .endObject();
        }
        jsonWriter.endArray();
        jsonWriter.endObject();
    }

    @NonNull
    private static List<HistoryItem> readItems(@NonNull final JsonReader jsonReader) throws IOException, JsonException {
        jsonReader.beginArray();
        final List<HistoryItem> items = new ArrayList<>();
        // An empty array yields an empty list, and items keep their order in the stream. One bad
        // item fails the whole read rather than being skipped.
        while (jsonReader.peek() != JsonToken.END_ARRAY) {
            items.add(readItem(jsonReader));
        }
        jsonReader.endArray();
        return items;
    }

    @NonNull
    private static HistoryItem readItem(@NonNull final JsonReader jsonReader) throws IOException, JsonException {
        String text = null;
        String query = null;
        String url = null;

        jsonReader.beginObject();
        while (jsonReader.peek() != JsonToken.END_OBJECT) {
            final String name = jsonReader.nextName();
            switch (name) {
                case "text":
                    text = readNullableString(jsonReader);
                    break;
                case "query":
                    query = readNullableString(jsonReader);
                    break;
                case "url":
                    url = readNullableString(jsonReader);
                    break;
                default:
                    jsonReader.skipValue();
            }
        }
        jsonReader.endObject();

        // Url may be missing or null, but text and query are required. If a key repeats, the last
        // value wins. Unknown keys were already skipped above.
        if (text == null || query == null) {
            throw new JsonException("text or query is null");
        }

        return new HistoryItem(text, query, url);
    }

    @Nullable
    private static String readNullableString(@NonNull final JsonReader jsonReader
    ) throws IOException {
        String res = null;
        // JSON null is consumed with nextNull and returned as null; any other non-string token
        // makes nextString throw.
        if (jsonReader.peek() != JsonToken.NULL) {
            res = jsonReader.nextString();
        } else {
            jsonReader.nextNull();
        }
        return res;
    }
}
