/*
 * Describes a GET request for a set of main informers: the uri comes from the InformersSource for
 * the given ids, and responses are parsed by a new InformersDataResponseParser. Requests are made
 * through the Builder, which gathers ids into a set and refuses to build with none.
 */
package ru.yandex.searchlib.informers;

import android.net.Uri;
import androidx.annotation.NonNull;

import java.util.Collection;
import java.util.HashSet;

import ru.yandex.searchlib.json.StandaloneJsonAdapterFactory;
import ru.yandex.searchlib.network.Parser;
import ru.yandex.searchlib.network.Request;

class InformersRequest implements Request<InformersDataResponse> {

    /**
     * Shared with the Builder that created this request, so ids added to that builder afterwards
     * also show up here.
     */
    @NonNull
    private final Collection<String> informerIds;
    @NonNull
    private final InformersSource source;
    @NonNull
    private final StandaloneJsonAdapterFactory jsonAdapterFactory;

    InformersRequest(@NonNull final Collection<String> informerIds,
                     @NonNull final InformersSource source,
                     @NonNull final StandaloneJsonAdapterFactory jsonAdapterFactory) {
        this.informerIds = informerIds;
        this.source = source;
        this.jsonAdapterFactory = jsonAdapterFactory;
    }

    @NonNull
    @Override
    public Uri getUri() {
        // Built on each call from the current ids, so the uri follows any later change to the
        // shared id set.
        return source.buildUri(informerIds);
    }

    @NonNull
    @Override
    public String getMethod() {
        return "GET";
    }

    @NonNull
    @Override
    public Parser<InformersDataResponse> getParser() {
        // A new parser on every call; it holds only the adapter factory.
        return new InformersDataResponseParser(jsonAdapterFactory);
    }

    public static class Builder {
        @NonNull
        private final Collection<String> informerIds = new HashSet<>();
        @NonNull
        private final InformersSource source;
        @NonNull
        private final StandaloneJsonAdapterFactory jsonAdapterFactory;

        public Builder(@NonNull final InformersSource source,
                       @NonNull final StandaloneJsonAdapterFactory jsonAdapterFactory) {
            this.source = source;
            this.jsonAdapterFactory = jsonAdapterFactory;
        }

        @NonNull
        Builder addInformerId(@NonNull final String informerId) {
            informerIds.add(informerId);
            return this;
        }

        @NonNull
        public InformersRequest build() {
            if (informerIds.isEmpty()) {
                throw new IllegalStateException("At least one informer must be added");
            }
            return new InformersRequest(informerIds, source, jsonAdapterFactory);
        }
    }
}
