/*
 * A raw-typed json adapter that also reads the widget's history items from a stream as a list and
 * writes such a list into a stream.
 */
package ru.yandex.searchlib.json;

import androidx.annotation.NonNull;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;

import ru.yandex.searchlib.history.HistoryItem;

public interface WidgetHistoryAdapter extends JsonAdapter {

    @NonNull
    List<HistoryItem> readHistory(@NonNull InputStream stream) throws IOException, JsonException;

    void writeHistory(@NonNull List<HistoryItem> historyItems, @NonNull OutputStream stream) throws IOException, JsonException;
}
