/*
 * Empty response type for requests whose body is not used. The adapter from adapterFactory never
 * reads the stream and always returns the shared instance. Through BaseSuggestParser, parsing
 * therefore always yields that same object and never raises a JSON error.
 */
package com.yandex.suggest;

import androidx.annotation.NonNull;

import com.yandex.searchlib.json.JsonAdapter;
import com.yandex.searchlib.json.JsonAdapterFactory;
import com.yandex.searchlib.json.JsonException;

import java.io.IOException;
import java.io.InputStream;

public class NoResponse extends AbstractSuggestResponse {

    @NonNull
    public static final NoResponse instance = new NoResponse();

    @NonNull
    public static final JsonAdapterFactory<NoResponse> adapterFactory = new NoResponseJsonAdapterFactory();

    static class NoResponseJsonAdapterFactory implements JsonAdapterFactory<NoResponse> {

        @NonNull
        @Override
        public JsonAdapter<NoResponse> get() {
            return new JsonAdapter<NoResponse>() {
                @NonNull
                @Override
                public NoResponse fromJson(@NonNull final InputStream input) throws IOException, JsonException {
                    return NoResponse.instance;
                }
            };
        }

    }

}
