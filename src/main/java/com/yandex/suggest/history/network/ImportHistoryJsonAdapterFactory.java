/*
 * Parses the server's history-import reply into an ImportHistoryResponse. The factory holds a
 * maximum count and gives each parse a fresh adapter with it. The adapter reads a top-level object
 * for "status" and "items" and turns the items array into a UserHistoryBundle built with that
 * count. It keeps the bundle only when the status is 200.
 */
package com.yandex.suggest.history.network;

import android.util.JsonReader;

import androidx.annotation.IntRange;
import androidx.annotation.NonNull;

import com.yandex.searchlib.json.JsonAdapter;
import com.yandex.searchlib.json.JsonAdapterFactory;
import com.yandex.searchlib.json.JsonException;
import com.yandex.suggest.helpers.StreamHelper;
import com.yandex.suggest.history.model.UserHistoryBundle;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

class ImportHistoryJsonAdapterFactory implements JsonAdapterFactory<ImportHistoryResponse> {

    /**
     * Passed to every UserHistoryBundle the adapter creates.
     */
    @IntRange(from = 0, to = 500)
    private final int maxCount;

    ImportHistoryJsonAdapterFactory(@IntRange(from = 0, to = 500) int maxCount) {
        this.maxCount = maxCount;
    }

    @NonNull
    @Override
    public JsonAdapter<ImportHistoryResponse> get() {
        return new ImportHistoryJsonAdapter(maxCount);
    }

    private static class ImportHistoryJsonAdapter implements JsonAdapter<ImportHistoryResponse> {

        @IntRange(from = 0, to = 500)
        private final int maxCount;

        public ImportHistoryJsonAdapter(@IntRange(from = 0, to = 500) int maxCount) {
            this.maxCount = maxCount;
        }

        @NonNull
        @Override
        public ImportHistoryResponse fromJson(@NonNull InputStream input) throws IOException, JsonException {
            JsonReader jsonReader = null;

            UserHistoryBundle history = null;
            ImportHistoryResponse response;

            try {
                // The stream is decoded as UTF-8, and the finally block below closes the reader
                // even when parsing throws.
                jsonReader = new JsonReader(new InputStreamReader(input, "UTF-8"));

                jsonReader.beginObject();
                int status = -1;
                // Reading stops as soon as status is 304 or 500, leaving any later fields unread;
                // an "items" field that appears before the status is still parsed.
                while (jsonReader.hasNext() && 304 != status && 500 != status) {
                    switch (jsonReader.nextName()) {
                        case "status":
                            status = jsonReader.nextInt();
                            break;
                        case "items":
                            history = readHistoryBundle(jsonReader);
                            break;
                        default:
                            jsonReader.skipValue();
                            break;
                    }
                }

                // A reply without a status is treated as status 500.
                if (status == -1) {
                    status = 500;
                }

                // Status 200 without "items" yields an empty bundle. Every other status discards
                // any bundle already read, so status 304 gives a response with a null bundle.
                if (status == 200) {
                    if (history == null) {
                        history = new UserHistoryBundle(maxCount);
                    }
                } else {
                    history = null;
                }

                response = new ImportHistoryResponse(status, history);
            } finally {
                StreamHelper.closeQuietly(jsonReader);
            }
            return response;
        }

        @NonNull
        private UserHistoryBundle readHistoryBundle(@NonNull JsonReader reader) throws IOException, JsonException {
            // Every entry goes into this bundle through addQuery, in array order.
            final UserHistoryBundle bundle = new UserHistoryBundle(maxCount);
            reader.beginArray();
            while (reader.hasNext()) {
                String query = null;
                long time = -1;

                reader.beginObject();
                while (reader.hasNext()) {
                    switch (reader.nextName()) {
                        case "text":
                            query = reader.nextString();
                            break;
                        case "time":
                            time = reader.nextLong();
                            break;
                        default:
                            reader.skipValue();
                            break;
                    }
                }
                reader.endObject();

                // An entry missing either "text" or "time" fails the whole parse rather than being
                // skipped; -1 marks a time that was never read.
                if (query == null || time == -1) {
                    throw new JsonException("Wrong server history format");
                }
                bundle.addQuery(query, time);
            }
            reader.endArray();

            return bundle;
        }
    }
}
