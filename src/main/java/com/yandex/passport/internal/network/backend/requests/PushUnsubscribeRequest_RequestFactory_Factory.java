/*
 * Produces PushUnsubscribeRequest.RequestFactory objects from two providers, one yielding a
 * RequestCreator and one a CommonBackendQuery. create only records them. Each get reads both and
 * constructs a new RequestFactory through newInstance, which PushUnsubscribeRequest_Factory then
 * injects into the request.
 */
package com.yandex.passport.internal.network.backend.requests;

import com.yandex.passport.internal.network.CommonBackendQuery;
import com.yandex.passport.internal.network.RequestCreator;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PushUnsubscribeRequest_RequestFactory_Factory implements Factory<PushUnsubscribeRequest.RequestFactory> {
    private final Provider creatorProvider;
    private final Provider queryProvider;

    /**
     * The first argument must provide the RequestCreator and the second the CommonBackendQuery.
     */
    public PushUnsubscribeRequest_RequestFactory_Factory(Provider provider, Provider provider2) {
        this.creatorProvider = provider;
        this.queryProvider = provider2;
    }

    public static PushUnsubscribeRequest_RequestFactory_Factory create(Provider provider, Provider provider2) {
        return new PushUnsubscribeRequest_RequestFactory_Factory(provider, provider2);
    }

    public static PushUnsubscribeRequest.RequestFactory newInstance(RequestCreator requestCreator, CommonBackendQuery commonBackendQuery) {
        return new PushUnsubscribeRequest.RequestFactory(requestCreator, commonBackendQuery);
    }

    @Override // javax.inject.Provider
    public PushUnsubscribeRequest.RequestFactory get() {
        // Both casts rely on the providers returning exactly these types.
        return newInstance((RequestCreator) this.creatorProvider.get(), (CommonBackendQuery) this.queryProvider.get());
    }
}
