/*
 * Produces GetTrackFromMagicRequest.RequestFactory objects, the request-building part that
 * GetTrackFromMagicRequest_Factory injects into the request. The values come from two providers, a
 * RequestCreator and a CommonBackendQuery. Each get reads both and constructs a fresh
 * RequestFactory through newInstance.
 */
package com.yandex.passport.internal.network.backend.requests;

import com.yandex.passport.internal.network.CommonBackendQuery;
import com.yandex.passport.internal.network.RequestCreator;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GetTrackFromMagicRequest_RequestFactory_Factory implements Factory<GetTrackFromMagicRequest.RequestFactory> {
    private final Provider creatorProvider;
    private final Provider queryProvider;

    /**
     * The first argument must provide the RequestCreator and the second the CommonBackendQuery,
     * matching newInstance.
     */
    public GetTrackFromMagicRequest_RequestFactory_Factory(Provider provider, Provider provider2) {
        this.creatorProvider = provider;
        this.queryProvider = provider2;
    }

    public static GetTrackFromMagicRequest_RequestFactory_Factory create(Provider provider, Provider provider2) {
        return new GetTrackFromMagicRequest_RequestFactory_Factory(provider, provider2);
    }

    public static GetTrackFromMagicRequest.RequestFactory newInstance(RequestCreator requestCreator, CommonBackendQuery commonBackendQuery) {
        return new GetTrackFromMagicRequest.RequestFactory(requestCreator, commonBackendQuery);
    }

    @Override // javax.inject.Provider
    public GetTrackFromMagicRequest.RequestFactory get() {
        // Both casts depend on the providers supplying exactly these types.
        return newInstance((RequestCreator) this.creatorProvider.get(), (CommonBackendQuery) this.queryProvider.get());
    }
}
