/*
 * Reads a JSON array of text suggest items into TextSuggest objects made by the given factory.
 * Each item is itself an array: text, numeric score, an optional object whose "src" member names
 * the source, then anything else, which is skipped. Entries of the outer array that are not arrays
 * are skipped, so one odd entry does not abort the list.
 */
package com.yandex.suggest.json;

import android.util.JsonReader;
import android.util.JsonToken;

import androidx.annotation.NonNull;

import com.yandex.suggest.SuggestFactoryExtended;
import com.yandex.suggest.model.TextSuggest;
import com.yandex.suggest.utils.JsonUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

final class SuggestJsonReaderText {

    @NonNull
    private static String readSource(@NonNull final JsonReader reader) throws IOException {
        String result = "";

        // When the third element is not an object nothing is consumed and the source stays "".
        if (reader.peek() == JsonToken.BEGIN_OBJECT) {
            reader.beginObject();
            if (JsonUtils.skipToMember(reader, "src")) {
                result = reader.nextString();
            }
            JsonUtils.skipUntilToken(reader, JsonToken.END_OBJECT);
            reader.endObject();
        }

        return result;
    }

    @NonNull
    private static TextSuggest readItem(@NonNull final JsonReader reader, @NonNull final SuggestFactoryExtended factory) throws IOException {
        reader.beginArray();

        final String text = reader.nextString();
        final double score = reader.nextDouble();

        final String source = readSource(reader);

        // Extra elements after the source object are ignored so that endArray succeeds.
        JsonUtils.skipUntilToken(reader, JsonToken.END_ARRAY);
        reader.endArray();

        // The comparison is exact and case sensitive: "Pers" is personal, "pers" or "" is not.
        final boolean isPersonal = ("Pers".equals(source));
        return factory.createTextSuggest(text, source, score, isPersonal, true);
    }

    // список текстовых саджестов
    @NonNull
    static List<TextSuggest> readList(@NonNull final JsonReader reader, @NonNull final SuggestFactoryExtended factory) throws IOException {
        final List<TextSuggest> result = new ArrayList<>();

        reader.beginArray();
        while (reader.hasNext()) {
            // Non-array entries such as strings or nulls are consumed and dropped. A value left
            // unconsumed would make the loop spin on it.
            if (reader.peek() != JsonToken.BEGIN_ARRAY) {
                reader.skipValue();
                continue;
            }
            result.add(readItem(reader, factory));
        }
        reader.endArray();

        return result;
    }
}
