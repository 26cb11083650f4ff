/*
 * Produces GetTrackPayloadRequest.RequestFactory objects from a RequestCreator provider and a
 * CommonBackendQuery provider. create only records the two providers. Each get reads both and
 * passes them to newInstance, which constructs a new RequestFactory, so callers never share an
 * instance through this factory.
 */
package com.yandex.passport.internal.network.backend.requests;

import com.yandex.passport.internal.network.CommonBackendQuery;
import com.yandex.passport.internal.network.RequestCreator;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GetTrackPayloadRequest_RequestFactory_Factory implements Factory<GetTrackPayloadRequest.RequestFactory> {
    private final Provider creatorProvider;
    private final Provider queryProvider;

    /**
     * The order is fixed: the creator provider comes first and the query provider second.
     */
    public GetTrackPayloadRequest_RequestFactory_Factory(Provider provider, Provider provider2) {
        this.creatorProvider = provider;
        this.queryProvider = provider2;
    }

    public static GetTrackPayloadRequest_RequestFactory_Factory create(Provider provider, Provider provider2) {
        return new GetTrackPayloadRequest_RequestFactory_Factory(provider, provider2);
    }

    public static GetTrackPayloadRequest.RequestFactory newInstance(RequestCreator requestCreator, CommonBackendQuery commonBackendQuery) {
        return new GetTrackPayloadRequest.RequestFactory(requestCreator, commonBackendQuery);
    }

    @Override // javax.inject.Provider
    public GetTrackPayloadRequest.RequestFactory get() {
        // A provider that returns another type makes the cast throw ClassCastException.
        return newInstance((RequestCreator) this.creatorProvider.get(), (CommonBackendQuery) this.queryProvider.get());
    }
}
