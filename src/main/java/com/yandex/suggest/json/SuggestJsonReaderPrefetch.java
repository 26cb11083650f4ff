/*
 * Reads one JSON object and returns the first element of its "prefetch" array, or null when that
 * member is not found or the array is empty. Whatever remains of the array and of the object is
 * skipped. This leaves the reader just after the object, so the caller can go on with the next
 * value.
 */
package com.yandex.suggest.json;

import android.util.JsonReader;
import android.util.JsonToken;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.yandex.suggest.utils.JsonUtils;

import java.io.IOException;

final class SuggestJsonReaderPrefetch {

    @Nullable
    private static String readPrefetchValue(@NonNull final JsonReader reader) throws IOException {
        String prefetchUrl = null;

        if (JsonUtils.skipToMember(reader, "prefetch")) {
            reader.beginArray();
            if (reader.hasNext()) {
                // Only the first entry is kept and must be a string, or nextString throws.
                prefetchUrl = reader.nextString();
            }
            // Later entries are skipped so that endArray finds END_ARRAY next.
            JsonUtils.skipUntilToken(reader, JsonToken.END_ARRAY);
            reader.endArray();
        }

        return prefetchUrl;
    }

    @Nullable
    static String read(@NonNull final JsonReader reader) throws IOException {
        String result;

        reader.beginObject();
        result = readPrefetchValue(reader);
        // Members after "prefetch" are skipped before endObject, which would otherwise fail.
        JsonUtils.skipUntilToken(reader, JsonToken.END_OBJECT);
        reader.endObject();

        return result;
    }

}
