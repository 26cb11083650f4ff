/*
 * Reads the array of word suggest items. Each item is an array: word, score, an optional object,
 * then anything else, which is skipped. The object may hold a "tpah" triple whose first and third
 * numbers bound the suggested part, and a "search" flag. Items with the flag set become
 * SearchWordSuggest with source "ONLINE". Others go through the factory along with the start
 * offset. Non-array entries of the outer list are skipped.
 */
package com.yandex.suggest.json;

import android.util.JsonReader;
import android.util.JsonToken;

import androidx.annotation.NonNull;

import com.yandex.suggest.SuggestFactoryExtended;
import com.yandex.suggest.model.BaseSuggest;
import com.yandex.suggest.model.SearchWordSuggest;
import com.yandex.suggest.utils.JsonUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

final class SuggestJsonReaderWord {

    @NonNull
    private static BaseSuggest readItem(@NonNull final JsonReader reader, @NonNull SuggestFactoryExtended factory) throws IOException {
        final BaseSuggest result;
        final JsonWordContainer json = new JsonWordContainer(reader);
        final String text = json.word;
        final double score = json.score;
        final int start = json.start;
        final int end = json.end;

        // substring takes characters from start up to but not including end. For word "hello" with
        // start 2 and end 5 this gives "llo". Without "tpah" both stay 0 and the part is "". An
        // end beyond the word length, or start greater than end, throws
        // StringIndexOutOfBoundsException.
        final String suggestText = text.substring(start, end);
        if (json.isSearch) {
            result = new SearchWordSuggest(text, suggestText, score, "ONLINE");
        } else {
            result = factory.createWordSuggest(text, score, suggestText, null, start);
        }

        return result;
    }

    // Список для WordSuggest и SearchWordSuggest
    @NonNull
    static List<BaseSuggest> readList(@NonNull JsonReader reader, @NonNull SuggestFactoryExtended factory) throws IOException {
        final List<BaseSuggest> result = new ArrayList<>();

        reader.beginArray();
        while (reader.hasNext()) {
            // Non-array entries are consumed and dropped so the loop can move on.
            if (reader.peek() != JsonToken.BEGIN_ARRAY) {
                reader.skipValue();
                continue;
            }
            result.add(readItem(reader, factory));
        }
        reader.endArray();

        return result;
    }

    /**
     * Filled in stream order by the constructor. middle has to be read so that end gets the third
     * number of the triple.
     */
    private static class JsonWordContainer {
        String word;
        double score;
        int start;
        int middle;
        int end;
        boolean isSearch;

        JsonWordContainer(@NonNull final JsonReader reader) throws IOException {
            reader.beginArray();
            this.word = reader.nextString();
            this.score = reader.nextDouble();

            if (reader.peek() == JsonToken.BEGIN_OBJECT) {
                reader.beginObject();

                // JsonReader only moves forward, so "tpah" is looked for first and "search" after
                // it.
                if (JsonUtils.skipToMember(reader, "tpah")) {
                    reader.beginArray();

                    this.start = reader.nextInt();
                    this.middle = reader.nextInt();
                    this.end = reader.nextInt();

                    // Numbers after the first three are skipped so endArray can close the triple.
                    JsonUtils.skipUntilToken(reader, JsonToken.END_ARRAY);
                    reader.endArray();
                }

                if (JsonUtils.skipToMember(reader, "search")) {
                    this.isSearch = reader.nextBoolean();
                }

                JsonUtils.skipUntilToken(reader, JsonToken.END_OBJECT);
                reader.endObject();
            }

            JsonUtils.skipUntilToken(reader, JsonToken.END_ARRAY);
            reader.endArray();
        }
    }
}
