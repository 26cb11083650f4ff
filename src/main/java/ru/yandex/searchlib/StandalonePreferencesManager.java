/*
 * Keeps a search history as one JSON string under the "history" key of the given preferences.
 * Every public method reads the whole list through `readHistory`, changes it in memory, and writes
 * it back with `writeHistory` only when something changed. `addToHistory` always writes. Records
 * are matched by their date for item removal, by class name and case-insensitive JSON for
 * deduplication, and by `equals` for record removal. Nothing is synchronized here, so concurrent
 * callers can overwrite each other's changes.
 */
package ru.yandex.searchlib;

import androidx.annotation.NonNull;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import ru.yandex.searchlib.items.BaseSearchItem;
import ru.yandex.searchlib.json.JsonAdapter;
import ru.yandex.searchlib.json.JsonException;
import ru.yandex.searchlib.search.HistoryRecord;
import ru.yandex.searchlib.util.Log;

public class StandalonePreferencesManager {
    @NonNull
    private final PreferencesManager preferencesManager;

    public StandalonePreferencesManager(@NonNull PreferencesManager preferencesManager) {
        this.preferencesManager = preferencesManager;
    }

    /**
     * Never returns null: a missing value or a parse failure gives an empty, mutable list, so
     * callers can edit the result directly.
     */
    private List<HistoryRecord> readHistory(@NonNull JsonAdapter<List<HistoryRecord>> adapter) {
        String json = preferencesManager.getString("history");

        List<HistoryRecord> records = null;
        if (json != null) {
            try {
                records = adapter.fromJson(new ByteArrayInputStream(json.getBytes("UTF-8")));
            } catch (IOException | JsonException e) {
                Log.e("SearchLib:PreferencesManager", "History parsing error", e);
            }
        }
        if (records == null) {
            Log.d("SearchLib:PreferencesManager", "Couldn't parse:" + json);
            records = new ArrayList<>(0);
        }
        return records;
    }

    /**
     * A serialization error is logged and the stored history is left unchanged.
     */
    private void writeHistory(JsonAdapter<List<HistoryRecord>> adapter, List<HistoryRecord> records) {
        try {
            String json = adapter.toJson(records);
            preferencesManager.putString("history", json);
        } catch (IOException | JsonException e) {
            Log.e("SearchLib:PreferencesManager", "Couldn't convert history to JSON", e);
        }
    }

    @NonNull
    public List<HistoryRecord> getHistory() {
        JsonAdapter<List<HistoryRecord>> adapter = SearchLibInternal.getJsonAdapterFactory().getHistoryAdapter();
        return readHistory(adapter);
    }

    /**
     * Removes every record whose date equals an item's history date. An empty collection returns
     * before the preferences are read.
     */
    public <SearchItem extends BaseSearchItem> void removeItemsFromHistory(@NonNull Collection<SearchItem> items) {
        if (items.isEmpty()) {
            return;
        }

        JsonAdapter<List<HistoryRecord>> adapter = SearchLibInternal.getJsonAdapterFactory().getHistoryAdapter();
        List<HistoryRecord> records = readHistory(adapter);

        // The map is keyed by date and keeps insertion order, so the saved list keeps its order.
        // Records that share a date collapse into one entry: it keeps the first one's position and
        // the last one's value. When anything is removed, that collapse is written back too.
        Map<Object, HistoryRecord> map = new LinkedHashMap<>(records.size());
        for (HistoryRecord record : records) {
            map.put(record.getDate(), record);
        }

        boolean changed = false;
        for (SearchItem item : items) {
            // Once `changed` is true it stays true. Items whose date is not present are simply
            // skipped.
            if (map.remove(item.getHistoryDate()) != null || changed) {
                changed = true;
            }
        }

        if (changed) {
            records = new ArrayList<>(map.values());
            writeHistory(adapter, records);
        }
    }

    public void addToHistory(@NonNull BaseSearchItem item) {
        // `prepareForHistory` runs before the stored history is read.
        HistoryRecord record = item.prepareForHistory();

        JsonAdapter<List<HistoryRecord>> adapter = SearchLibInternal.getJsonAdapterFactory().getHistoryAdapter();
        List<HistoryRecord> records = readHistory(adapter);

        HistoryRecord similarRecord = null;
        // Only the first matching record is removed. Matching needs the same class name and the
        // same JSON, ignoring case; for example, "{\"q\":\"Moscow\"}" matches
        // "{\"q\":\"moscow\"}".
        for (HistoryRecord currentRecord : records) {
            if (currentRecord.getClassName().equals(record.getClassName()) &&
                    currentRecord.getJson().toLowerCase().equals(record.getJson().toLowerCase())) {
                similarRecord = currentRecord;
                break;
            }
        }
        if (similarRecord != null) {
            records.remove(similarRecord);
        }

        // The new record goes to the front, and the list is trimmed from the end down to 15
        // entries. For example, 16 records after the insert lose the oldest one at index 15.
        records.add(0, record);
        if (records.size() > 15) {
            for (int i = records.size(); i > 15; --i) {
                records.remove(i - 1);
            }
        }
        writeHistory(adapter, records);
    }

    public void removeHistoryRecords(@NonNull Collection<HistoryRecord> records) {
        if (records.isEmpty()) {
            return;
        }

        JsonAdapter<List<HistoryRecord>> adapter = SearchLibInternal.getJsonAdapterFactory().getHistoryAdapter();
        List<HistoryRecord> historyRecords = readHistory(adapter);

        // Matching uses `HistoryRecord.equals`, and every equal occurrence is removed.
        boolean changed = historyRecords.removeAll(records);

        if (changed) {
            writeHistory(adapter, historyRecords);
        }
    }

    public void removeHistoryItem(@NonNull BaseSearchItem item) {
        JsonAdapter<List<HistoryRecord>> adapter = SearchLibInternal.getJsonAdapterFactory().getHistoryAdapter();
        List<HistoryRecord> records = readHistory(adapter);

        HistoryRecord foundRecord = null;
        // Only the first record with the item's date is removed, unlike `removeItemsFromHistory`,
        // which collapses duplicate dates.
        for (HistoryRecord r : records) {
            if (r.getDate().equals(item.getHistoryDate())) {
                foundRecord = r;
                break;
            }
        }
        if (foundRecord == null) {
            return;
        }

        boolean changed = records.remove(foundRecord);

        if (changed) {
            writeHistory(adapter, records);
        }
    }
}
