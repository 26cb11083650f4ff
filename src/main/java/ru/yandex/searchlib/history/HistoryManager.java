/*
 * Stores the widget search history as one JSON cache entry under a fixed key, read through the
 * supplied adapter and deleted on request. Read and remove failures are logged, not thrown, so a
 * failed load returns null and a failed clear gives the caller no signal.
 */
package ru.yandex.searchlib.history;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.IOException;
import java.util.List;

import ru.yandex.searchlib.cache.JsonCache;
import ru.yandex.searchlib.json.WidgetHistoryAdapter;
import ru.yandex.searchlib.util.Log;

public class HistoryManager {
    private static final String HISTORY_FILE_NAME = "widget_search_history.v1";
    private static final String TAG = "[SL:HistoryManager]";

    @NonNull
    private final JsonCache cache;
    @NonNull
    private final WidgetHistoryAdapter historyAdapter;

    public HistoryManager(@NonNull final JsonCache cache, @NonNull final WidgetHistoryAdapter historyAdapter) {
        this.cache = cache;
        this.historyAdapter = historyAdapter;
    }

    @Nullable
    public final List<HistoryItem> loadHistory() {
        List<HistoryItem> list = null;
        try {
            list = (List<HistoryItem>) cache.read(HISTORY_FILE_NAME, historyAdapter);
        } catch (IOException e) {
            Log.error(TAG, "Unable to load history", e);
        }
        return list;
    }

    public final boolean hasHistory() {
        // Any nonzero last-modified time for the key counts as history; the file itself is not
        // read here.
        return cache.getLastModified(HISTORY_FILE_NAME) != 0;
    }

    public final void clearHistory() {
        try {
            cache.remove(HISTORY_FILE_NAME);
        } catch (IOException e) {
            Log.error(TAG, "Unable to clear history", e);
        }
    }
}
