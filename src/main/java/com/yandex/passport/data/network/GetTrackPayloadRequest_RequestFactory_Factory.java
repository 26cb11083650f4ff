/*
 * Supplies GetTrackPayloadRequest.RequestFactory objects from a request creator provider and a
 * common backend query provider, resolving both and building a new RequestFactory on each get
 * call.
 */
package com.yandex.passport.data.network;

import com.yandex.passport.data.network.core.CommonBackendQuery;
import com.yandex.passport.data.network.core.RequestCreator;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GetTrackPayloadRequest_RequestFactory_Factory implements Factory<GetTrackPayloadRequest.RequestFactory> {
    private final Provider<CommonBackendQuery> commonBackendQueryProvider;
    private final Provider<RequestCreator> requestCreatorProvider;

    /**
     * Holds the two providers unresolved; creator first, then query, as in create and newInstance.
     */
    public GetTrackPayloadRequest_RequestFactory_Factory(Provider<RequestCreator> provider, Provider<CommonBackendQuery> provider2) {
        this.requestCreatorProvider = provider;
        this.commonBackendQueryProvider = provider2;
    }

    @Override // javax.inject.Provider
    public GetTrackPayloadRequest.RequestFactory get() {
        // Both providers are resolved freshly on every call. Unlike the magic-track factory, no
        // host dispatcher is passed here.
        return newInstance(this.requestCreatorProvider.get(), this.commonBackendQueryProvider.get());
    }

    public static GetTrackPayloadRequest_RequestFactory_Factory create(Provider<RequestCreator> provider, Provider<CommonBackendQuery> provider2) {
        return new GetTrackPayloadRequest_RequestFactory_Factory(provider, provider2);
    }

    public static GetTrackPayloadRequest.RequestFactory newInstance(RequestCreator requestCreator, CommonBackendQuery commonBackendQuery) {
        // Direct construction from already resolved dependencies.
        return new GetTrackPayloadRequest.RequestFactory(requestCreator, commonBackendQuery);
    }
}
