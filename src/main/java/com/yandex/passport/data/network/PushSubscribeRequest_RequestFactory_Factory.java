/*
 * Supplies PushSubscribeRequest.RequestFactory objects from a request creator and a common backend
 * query, resolving both and creating a new RequestFactory on every get call.
 */
package com.yandex.passport.data.network;

import com.yandex.passport.data.network.core.CommonBackendQuery;
import com.yandex.passport.data.network.core.RequestCreator;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PushSubscribeRequest_RequestFactory_Factory implements Factory<PushSubscribeRequest.RequestFactory> {
    private final Provider<CommonBackendQuery> commonBackendQueryProvider;
    private final Provider<RequestCreator> requestCreatorProvider;

    /**
     * Holds the two providers without resolving them; creator first, query second, matching create
     * and newInstance.
     */
    public PushSubscribeRequest_RequestFactory_Factory(Provider<RequestCreator> provider, Provider<CommonBackendQuery> provider2) {
        this.requestCreatorProvider = provider;
        this.commonBackendQueryProvider = provider2;
    }

    @Override // javax.inject.Provider
    public PushSubscribeRequest.RequestFactory get() {
        // Resolves both providers on every call, so each returned factory gets the providers'
        // current values.
        return newInstance(this.requestCreatorProvider.get(), this.commonBackendQueryProvider.get());
    }

    public static PushSubscribeRequest_RequestFactory_Factory create(Provider<RequestCreator> provider, Provider<CommonBackendQuery> provider2) {
        return new PushSubscribeRequest_RequestFactory_Factory(provider, provider2);
    }

    public static PushSubscribeRequest.RequestFactory newInstance(RequestCreator requestCreator, CommonBackendQuery commonBackendQuery) {
        // Direct construction from already resolved dependencies.
        return new PushSubscribeRequest.RequestFactory(requestCreator, commonBackendQuery);
    }
}
