/*
 * Loads saved search history from the preferences string under "history", which is expected to be
 * a JSON array of objects, each with a millisecond "date", a nested "json" string and a
 * "className". loadHistory walks the array and keeps only entries of the two accepted item classes
 * whose nested JSON yields a title through extractTitle. Each kept entry becomes a HistoryRecord.
 * Parsing is best effort: any exception stops the walk, and whatever was collected up to that
 * point is returned.
 */
package ru.yandex.searchlib.json;

import android.text.TextUtils;
import android.util.JsonReader;
import android.util.JsonToken;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import ru.yandex.searchlib.PreferencesManager;
import ru.yandex.searchlib.util.Utils;

/**
 * Parses the search history stored in preferences under the "history" key.
 */
public class MainActivityHistoryParser {

    @NonNull
    public final PreferencesManager preferencesManager;

    public MainActivityHistoryParser(@NonNull final PreferencesManager preferencesManager) {
        this.preferencesManager = preferencesManager;
    }

    /**
     * Returns null when the stored string is empty or missing. It also returns null when no entry
     * qualifies, because the list is created only on the first match. Callers must therefore
     * handle null rather than expect an empty list.
     */
    @Nullable
    public final List<HistoryRecord> loadHistory() {
        final String historyJson = preferencesManager.getString("history");
        if (TextUtils.isEmpty(historyJson)) {
            return null;
        } else {
            final JsonReader jsonReader = new JsonReader(new StringReader(historyJson));
            List<HistoryRecord> results = null;
            try {
                final MainActivityHistoryParser.DateJsonAdapter dateJsonAdapter = new MainActivityHistoryParser.DateJsonAdapter();
                jsonReader.beginArray();
                while (jsonReader.peek() != JsonToken.END_ARRAY) {
                    jsonReader.beginObject();
                    Date date = null;
                    String json = null;
                    String className = null;
                    while (jsonReader.peek() != JsonToken.END_OBJECT) {
                        final String name = jsonReader.nextName();
                        switch (name) {
                            case "date":
                                date = dateJsonAdapter.readDate(jsonReader);
                                break;
                            case "json":
                                json = jsonReader.nextString();
                                break;
                            case "className":
                                className = jsonReader.nextString();
                                break;
                            default:
                                jsonReader.skipValue();
                                break;
                        }
                    }
                    jsonReader.endObject();

                    // Entries without a date or a json value are dropped. className may be absent,
                    // and the class check below then drops the entry as well.
                    if (date == null || json == null) {
                        continue;
                    }
                    // Example:
                    // {"date":1000,"json":"{\"title\":\"cats\"}","className":"ru.yandex.searchlib.items.SuggestSearchItem"}
                    // becomes a record holding Date(1000) and the title "cats".
                    if ("ru.yandex.searchlib.items.ExampleSearchItem".equals(className)
                            || "ru.yandex.searchlib.items.SuggestSearchItem".equals(className)) {
                        final String title = extractTitle(json);
                        if (title != null) {
                            if (results == null) {
                                results = new ArrayList<>();
                            }
                            results.add(new HistoryRecord(date, title));
                        }
                    }
                }
            } catch (final Exception e) {
                // ignore
            } finally {
                // The finally close runs whether the walk ends normally or through the swallowed
                // exception. results then holds any records added before the failure.
                Utils.closeStream(jsonReader);
            }
            return results;
        }
    }

    /**
     * Returns the first "title" value of the top-level object in the given JSON. It returns null
     * when the string is empty, has no title or fails to parse. Returning from inside the try
     * still runs the finally close.
     */
    @Nullable
    private static String extractTitle(@NonNull final String json) {
        if (json.isEmpty()) {
            return null;
        } else {
            final JsonReader jsonReader = new JsonReader(new StringReader(json));
            try {
                jsonReader.beginObject();
                while (jsonReader.peek() != JsonToken.END_OBJECT) {
                    final String key = jsonReader.nextName();
                    switch (key) {
                        case "title":
                            return jsonReader.nextString();
                        default:
                            jsonReader.skipValue();
                            break;
                    }
                }
                jsonReader.endObject();
            } catch (final Exception e) {
                // ignore
            } finally {
                Utils.closeStream(jsonReader);
            }
            return null;
        }
    }

    /**
     * Immutable pair of entry time and title. The constructor is package-private, so records are
     * built only within this package.
     */
    public static class HistoryRecord {

        @NonNull
        public final Date date;

        @NonNull
        public final String title;

        HistoryRecord(@NonNull final Date date, @NonNull final String title) {
            this.date = date;
            this.title = title;
        }

    }

    /**
     * readDate reads a JSON number as milliseconds since the epoch. A token that cannot be read as
     * a long makes nextLong throw, and loadHistory's catch turns that into an early end of
     * parsing.
     */
    static class DateJsonAdapter {

        @NonNull
        static Date readDate(@NonNull final JsonReader reader) throws IOException {
            return new Date(reader.nextLong());
        }

    }

}
