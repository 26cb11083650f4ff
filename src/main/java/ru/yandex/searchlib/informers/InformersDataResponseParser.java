/*
 * Turns an informers response stream into an InformersDataResponse using the adapter from
 * StandaloneJsonAdapterFactory.
 */
package ru.yandex.searchlib.informers;

import androidx.annotation.NonNull;

import java.io.IOException;
import java.io.InputStream;
import java.util.Collections;

import ru.yandex.searchlib.json.JsonException;
import ru.yandex.searchlib.json.StandaloneJsonAdapterFactory;
import ru.yandex.searchlib.network.Parser;
import ru.yandex.searchlib.network.Response;

public class InformersDataResponseParser implements Parser {

    @NonNull
    private final StandaloneJsonAdapterFactory adapterFactory;

    public InformersDataResponseParser(@NonNull final StandaloneJsonAdapterFactory adapterFactory) {
        this.adapterFactory = adapterFactory;
    }

    /**
     * JSON errors are rethrown as IncorrectResponseException so callers report them as parse
     * failures, while IOException passes through unchanged. A null result from the adapter becomes
     * an empty response with no informers and no TTL, so this method never returns null.
     */
    @NonNull
    public InformersDataResponse parse4(@NonNull final InputStream inputStream) throws IOException, IncorrectResponseException {
        final InformersDataResponse response;
        try {
            response = (InformersDataResponse) adapterFactory.getInformersDataResponseAdapter().fromJson(inputStream);
        } catch (JsonException e) {
            throw new IncorrectResponseException(e);
        }
        if (response == null) {
            return InformersDataResponse.create(Collections.<Informer>emptyList(), null);
        } else {
            return response;
        }
    }

    /**
     * Satisfies the general Parser contract by delegating; parse4 gives callers the concrete
     * response type.
     */
    @NonNull
    @Override
    public Response parse(@NonNull final InputStream inputStream)
            throws IOException, IncorrectResponseException {
        return parse4(inputStream);
    }
}
