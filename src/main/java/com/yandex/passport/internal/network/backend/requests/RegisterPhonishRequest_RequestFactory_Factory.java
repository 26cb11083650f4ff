/*
 * Produces RegisterPhonishRequest.RequestFactory objects from a RequestCreator provider and a
 * CommonBackendQuery provider. create keeps the providers without reading them. Each get reads
 * both and hands them to newInstance, which constructs a new RequestFactory for
 * RegisterPhonishRequest_Factory to inject.
 */
package com.yandex.passport.internal.network.backend.requests;

import com.yandex.passport.internal.network.CommonBackendQuery;
import com.yandex.passport.internal.network.RequestCreator;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RegisterPhonishRequest_RequestFactory_Factory implements Factory<RegisterPhonishRequest.RequestFactory> {
    private final Provider creatorProvider;
    private final Provider queryProvider;

    /**
     * The creator provider must come first and the query provider second, matching the newInstance
     * parameters.
     */
    public RegisterPhonishRequest_RequestFactory_Factory(Provider provider, Provider provider2) {
        this.creatorProvider = provider;
        this.queryProvider = provider2;
    }

    public static RegisterPhonishRequest_RequestFactory_Factory create(Provider provider, Provider provider2) {
        return new RegisterPhonishRequest_RequestFactory_Factory(provider, provider2);
    }

    public static RegisterPhonishRequest.RequestFactory newInstance(RequestCreator requestCreator, CommonBackendQuery commonBackendQuery) {
        return new RegisterPhonishRequest.RequestFactory(requestCreator, commonBackendQuery);
    }

    @Override // javax.inject.Provider
    public RegisterPhonishRequest.RequestFactory get() {
        // Providers are read again on each call, and a mismatched type fails at the cast.
        return newInstance((RequestCreator) this.creatorProvider.get(), (CommonBackendQuery) this.queryProvider.get());
    }
}
