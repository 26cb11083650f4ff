/*
 * Supplies GetUserInfoRequest.RequestFactory objects from a request creator and a common backend
 * query, building a new RequestFactory from freshly resolved providers on each get call.
 */
package com.yandex.passport.data.network;

import com.yandex.passport.data.network.core.CommonBackendQuery;
import com.yandex.passport.data.network.core.RequestCreator;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GetUserInfoRequest_RequestFactory_Factory implements Factory<GetUserInfoRequest.RequestFactory> {
    private final Provider<CommonBackendQuery> commonBackendQueryProvider;
    private final Provider<RequestCreator> requestCreatorProvider;

    /**
     * Keeps both providers unresolved; creator first, query second, matching create and
     * newInstance.
     */
    public GetUserInfoRequest_RequestFactory_Factory(Provider<RequestCreator> provider, Provider<CommonBackendQuery> provider2) {
        this.requestCreatorProvider = provider;
        this.commonBackendQueryProvider = provider2;
    }

    @Override // javax.inject.Provider
    public GetUserInfoRequest.RequestFactory get() {
        // Resolves creator then query on every call; no instance is retained between calls.
        return newInstance(this.requestCreatorProvider.get(), this.commonBackendQueryProvider.get());
    }

    public static GetUserInfoRequest_RequestFactory_Factory create(Provider<RequestCreator> provider, Provider<CommonBackendQuery> provider2) {
        return new GetUserInfoRequest_RequestFactory_Factory(provider, provider2);
    }

    public static GetUserInfoRequest.RequestFactory newInstance(RequestCreator requestCreator, CommonBackendQuery commonBackendQuery) {
        // Direct construction when both dependencies are already in hand.
        return new GetUserInfoRequest.RequestFactory(requestCreator, commonBackendQuery);
    }
}
