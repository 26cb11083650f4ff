/*
 * Reads a JSON array of strings into a set of marks: duplicates collapse into one, order is lost,
 * and an empty array gives an empty set.
 */
package com.yandex.suggest.json;

import android.util.JsonReader;

import androidx.annotation.NonNull;

import java.io.IOException;
import java.util.HashSet;
import java.util.Set;

final class SuggestJsonReaderMetaMarks {
    @NonNull
    static Set<String> readMarks(@NonNull JsonReader jr) throws IOException {
        jr.beginArray();

        final Set<String> marks = new HashSet<>(1);
        while (jr.hasNext()) {
            marks.add(jr.nextString());
        }

        jr.endArray();
        return marks;
    }
}
