package ru.yandex.searchlib.informers;

import android.util.JsonReader;
import android.util.JsonWriter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.IOException;

import ru.yandex.searchlib.json.JsonException;

/**
 * Reads and writes the json of one informer inside a combined informers response.
 */
public interface InformerResponseAdapter<R extends InformerResponse> {

    @NonNull
    String getInformerId();

    /**
     * The key of the informer's object in the response json.
     */
    @NonNull
    String getJsonKey();

    @Nullable
    InformerResponse readResponse(@NonNull JsonReader reader) throws IOException, JsonException;

    void writeResponse(@NonNull JsonWriter writer, @NonNull InformerResponse value) throws IOException;
}
