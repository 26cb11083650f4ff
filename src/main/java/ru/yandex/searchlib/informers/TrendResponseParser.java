/*
 * Turns a response stream into a TrendResponse through the JSON adapter. A null parse result is
 * replaced by the shared empty response, and blank entries are removed from the parsed query list
 * in place. JSON errors are rethrown as IncorrectResponseException, while IOException passes
 * through unchanged.
 */
package ru.yandex.searchlib.informers;

import androidx.annotation.NonNull;

import java.io.IOException;
import java.io.InputStream;
import java.util.Iterator;

import ru.yandex.searchlib.json.JsonAdapter;
import ru.yandex.searchlib.json.JsonException;
import ru.yandex.searchlib.network.Parser;
import ru.yandex.searchlib.network.Response;

public class TrendResponseParser implements Parser {

    @NonNull
    private final JsonAdapter<TrendResponse> adapter;

    public TrendResponseParser(@NonNull final JsonAdapter<TrendResponse> adapter) {
        this.adapter = adapter;
    }

    @NonNull
    public TrendResponse parseTrendResponse(@NonNull final InputStream inputStream) throws IOException, IncorrectResponseException {
        try {
            final TrendResponse parsed = adapter.fromJson(inputStream);
            final TrendResponse result;

            if (parsed == null) {
                result = TrendResponse.getEmpty();
            } else {
                result = parsed;

                // Drop blank queries
                if (result.getQueries() != null) {
                    final Iterator<String> iterator = result.getQueries().iterator();

                    while (iterator.hasNext()) {
                        final String val = iterator.next();

                        // Null entries and whitespace-only ones such as "  " are removed wherever
                        // they sit in the list, so getFirstQuery later sees only non-blank text.
                        if (val == null || val.trim().length() == 0) {
                            iterator.remove();
                        }
                    }
                }
            }

            return result;
        } catch (JsonException e) {
            throw new IncorrectResponseException(e);
        }
    }

    @Override
    @NonNull
    public Response parse(@NonNull final InputStream inputStream) throws IOException, IncorrectResponseException {
        // Delegates so that the generic Parser contract returns the typed TrendResponse.
        return parseTrendResponse(inputStream);
    }
}
