/*
 * Converts the search history between a list of HistoryRecord and a JSON array of
 * HistoryRecordJson DTOs, each holding a class name, a JSON string and a date. Reading parses the
 * array then copies every DTO into a HistoryRecord in order. Writing copies every record into a
 * DTO and writes the list with an explicit element type. Writing to a stream is unsupported.
 */
package ru.yandex.searchlib.json;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fasterxml.jackson.core.type.TypeReference;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import ru.yandex.searchlib.json.jackson.dto.history.HistoryRecordJson;
import ru.yandex.searchlib.search.HistoryRecord;

class JacksonHistoryAdapter implements JsonAdapter<List<HistoryRecord>> {

    @Nullable
    @Override
    public List<HistoryRecord> fromJson(@NonNull final InputStream jsonInputStream) throws IOException, JsonException {
        // The anonymous subclass keeps the generic element type, so Jackson builds
        // HistoryRecordJson elements instead of maps.
        final TypeReference<List<HistoryRecordJson>> typeRef = new TypeReference<List<HistoryRecordJson>>() {};

        final List<HistoryRecordJson> jsonItems = JacksonAdapterInternal.get().parse(jsonInputStream, typeRef);

        // A JSON null body gives null, not an empty list; an empty array gives an empty list.
        if (jsonItems == null) {
            return null;
        }

        final List<HistoryRecord> items = new ArrayList<>(jsonItems.size());

        for (final HistoryRecordJson json : jsonItems) {
            items.add(new HistoryRecord(json.ClassName, json.Json, json.Date));
        }

        return items;
    }

    @Nullable
    @Override
    public String toJson(@NonNull final List<HistoryRecord> object) throws IOException, JsonException {
        final List<HistoryRecordJson> jsonItems = new ArrayList<>(object.size());

        for (final HistoryRecord record : object) {
            jsonItems.add(new HistoryRecordJson(record.getClassName(), record.getJson(), record.getDate()));
        }

        // Pins the root type to List of HistoryRecordJson; write(Object) would see only the raw
        // ArrayList class.
        final TypeReference<List<HistoryRecordJson>> typeRef = new TypeReference<List<HistoryRecordJson>>() {};

        return JacksonAdapterInternal.get().write(jsonItems, typeRef);
    }

    @Override
    public void toJson(@NonNull final List<HistoryRecord> object, @NonNull final OutputStream outputStream) throws IOException, JsonException {
        throw new UnsupportedOperationException();
    }

}
