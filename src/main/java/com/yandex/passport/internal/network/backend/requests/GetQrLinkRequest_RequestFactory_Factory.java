/*
 * Builds GetQrLinkRequest.RequestFactory objects for dependency injection from two providers, one
 * for a RequestCreator and one for a CommonBackendQuery. create only stores the providers. Each
 * get call pulls one value from each provider and passes both to newInstance, which calls the
 * constructor directly.
 */
package com.yandex.passport.internal.network.backend.requests;

import com.yandex.passport.internal.network.CommonBackendQuery;
import com.yandex.passport.internal.network.RequestCreator;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GetQrLinkRequest_RequestFactory_Factory implements Factory<GetQrLinkRequest.RequestFactory> {
    private final Provider creatorProvider;
    private final Provider queryProvider;

    /**
     * Position decides meaning: the first provider must yield the RequestCreator and the second
     * the CommonBackendQuery, or the casts in get fail.
     */
    public GetQrLinkRequest_RequestFactory_Factory(Provider provider, Provider provider2) {
        this.creatorProvider = provider;
        this.queryProvider = provider2;
    }

    public static GetQrLinkRequest_RequestFactory_Factory create(Provider provider, Provider provider2) {
        return new GetQrLinkRequest_RequestFactory_Factory(provider, provider2);
    }

    public static GetQrLinkRequest.RequestFactory newInstance(RequestCreator requestCreator, CommonBackendQuery commonBackendQuery) {
        return new GetQrLinkRequest.RequestFactory(requestCreator, commonBackendQuery);
    }

    @Override // javax.inject.Provider
    public GetQrLinkRequest.RequestFactory get() {
        // Both providers are asked again on every call, and each call constructs a new
        // RequestFactory.
        return newInstance((RequestCreator) this.creatorProvider.get(), (CommonBackendQuery) this.queryProvider.get());
    }
}
