/*
 * Produces GetUserInfoRequest.RequestFactory objects from two providers, a RequestCreator and a
 * CommonBackendQuery. get reads both providers and hands them to newInstance, which constructs a
 * new RequestFactory each time. The result is what GetUserInfoRequest_Factory passes into a
 * user-info request.
 */
package com.yandex.passport.internal.network.backend.requests;

import com.yandex.passport.internal.network.CommonBackendQuery;
import com.yandex.passport.internal.network.RequestCreator;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GetUserInfoRequest_RequestFactory_Factory implements Factory<GetUserInfoRequest.RequestFactory> {
    private final Provider creatorProvider;
    private final Provider queryProvider;

    /**
     * The creator provider must come first and the query provider second, or the casts in get
     * fail.
     */
    public GetUserInfoRequest_RequestFactory_Factory(Provider provider, Provider provider2) {
        this.creatorProvider = provider;
        this.queryProvider = provider2;
    }

    public static GetUserInfoRequest_RequestFactory_Factory create(Provider provider, Provider provider2) {
        return new GetUserInfoRequest_RequestFactory_Factory(provider, provider2);
    }

    public static GetUserInfoRequest.RequestFactory newInstance(RequestCreator requestCreator, CommonBackendQuery commonBackendQuery) {
        return new GetUserInfoRequest.RequestFactory(requestCreator, commonBackendQuery);
    }

    @Override // javax.inject.Provider
    public GetUserInfoRequest.RequestFactory get() {
        // Both providers are read on each call, in the order the constructor expects.
        return newInstance((RequestCreator) this.creatorProvider.get(), (CommonBackendQuery) this.queryProvider.get());
    }
}
