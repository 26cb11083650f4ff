/*
 * Reads and writes the widget's history list as UTF-8 JSON over byte streams, delegating the JSON
 * structure to HistoryStreamAdapter. The generic fromJson and toJson stream methods forward to the
 * typed readHistory and writeHistory.
 */
package ru.yandex.searchlib.json;

import android.util.JsonReader;
import android.util.JsonWriter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.util.List;

import ru.yandex.searchlib.history.HistoryItem;

public class WidgetHistoryAdapterImpl implements WidgetHistoryAdapter {

    @Nullable
    public final List<HistoryItem> readHistory(@NonNull final InputStream stream) throws IOException, JsonException {
        // After a successful read, closing the JsonReader also closes the InputStreamReader and
        // the given stream, so callers cannot reuse the stream.
        final JsonReader reader = new JsonReader(new InputStreamReader(stream, "UTF-8"));
        final List<HistoryItem> historyItems = HistoryStreamAdapter.readHistory(reader);
        reader.close();
        return historyItems;
    }

    public final void writeHistory(@NonNull final List<HistoryItem> historyItems, @NonNull final OutputStream stream) throws IOException, JsonException {
        final JsonWriter jsonWriter = new JsonWriter(new OutputStreamWriter(stream, "UTF-8"));
        HistoryStreamAdapter.writeHistory(jsonWriter, historyItems);
        // Closing the writer flushes buffered output to the stream and then closes the stream.
        jsonWriter.close();
    }

    @Nullable
    @Override
    public Object fromJson(@NonNull final InputStream stream) throws IOException, JsonException {
        return readHistory(stream);
    }

    /**
     * value must be a List of HistoryItem; anything that is not a list fails the cast with
     * ClassCastException.
     */
    @Override
    public void toJson(@NonNull final Object value, @NonNull final OutputStream stream) throws IOException, JsonException {
        //noinspection unchecked
        writeHistory((List<HistoryItem>) value, stream);
    }

    /**
     * Only the stream form of toJson is supported; this overload always throws
     * UnsupportedOperationException.
     */
    @Nullable
    @Override
    public String toJson(@NonNull final Object value) throws IOException, JsonException {
        throw new UnsupportedOperationException();
    }

    @Override
    public int getVersion() {
        return 1;
    }

}
