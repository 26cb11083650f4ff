/*
 * Produces PushSubscribeRequest.RequestFactory objects from a RequestCreator provider and a
 * CommonBackendQuery provider. create stores the two providers. Each get reads both and passes
 * them to newInstance, which constructs a new RequestFactory for PushSubscribeRequest_Factory to
 * inject.
 */
package com.yandex.passport.internal.network.backend.requests;

import com.yandex.passport.internal.network.CommonBackendQuery;
import com.yandex.passport.internal.network.RequestCreator;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PushSubscribeRequest_RequestFactory_Factory implements Factory<PushSubscribeRequest.RequestFactory> {
    private final Provider creatorProvider;
    private final Provider queryProvider;

    /**
     * Order is fixed: the creator provider first, the query provider second.
     */
    public PushSubscribeRequest_RequestFactory_Factory(Provider provider, Provider provider2) {
        this.creatorProvider = provider;
        this.queryProvider = provider2;
    }

    public static PushSubscribeRequest_RequestFactory_Factory create(Provider provider, Provider provider2) {
        return new PushSubscribeRequest_RequestFactory_Factory(provider, provider2);
    }

    public static PushSubscribeRequest.RequestFactory newInstance(RequestCreator requestCreator, CommonBackendQuery commonBackendQuery) {
        return new PushSubscribeRequest.RequestFactory(requestCreator, commonBackendQuery);
    }

    @Override // javax.inject.Provider
    public PushSubscribeRequest.RequestFactory get() {
        // Both providers are queried on every call.
        return newInstance((RequestCreator) this.creatorProvider.get(), (CommonBackendQuery) this.queryProvider.get());
    }
}
