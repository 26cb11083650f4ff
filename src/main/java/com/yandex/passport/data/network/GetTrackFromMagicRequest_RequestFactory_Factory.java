/*
 * Supplies GetTrackFromMagicRequest.RequestFactory objects from three providers: a request
 * creator, a common backend query and a host dispatcher. get resolves all three and hands them to
 * newInstance, which calls the nested RequestFactory constructor. No instance is kept, so each get
 * call builds a new RequestFactory.
 */
package com.yandex.passport.data.network;

import com.yandex.passport.data.network.core.CommonBackendQuery;
import com.yandex.passport.data.network.core.HostDispatcher;
import com.yandex.passport.data.network.core.RequestCreator;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GetTrackFromMagicRequest_RequestFactory_Factory implements Factory<GetTrackFromMagicRequest.RequestFactory> {
    private final Provider<CommonBackendQuery> commonBackendQueryProvider;
    private final Provider<HostDispatcher> hostDispatcherProvider;
    private final Provider<RequestCreator> requestCreatorProvider;

    /**
     * Keeps the providers unresolved; parameter order is creator, query, host dispatcher, matching
     * create and newInstance.
     */
    public GetTrackFromMagicRequest_RequestFactory_Factory(Provider<RequestCreator> provider, Provider<CommonBackendQuery> provider2, Provider<HostDispatcher> provider3) {
        this.requestCreatorProvider = provider;
        this.commonBackendQueryProvider = provider2;
        this.hostDispatcherProvider = provider3;
    }

    @Override // javax.inject.Provider
    public GetTrackFromMagicRequest.RequestFactory get() {
        // Resolves the providers in constructor order on every call, so the returned factory sees
        // whatever each provider currently supplies.
        return newInstance(this.requestCreatorProvider.get(), this.commonBackendQueryProvider.get(), this.hostDispatcherProvider.get());
    }

    public static GetTrackFromMagicRequest_RequestFactory_Factory create(Provider<RequestCreator> provider, Provider<CommonBackendQuery> provider2, Provider<HostDispatcher> provider3) {
        return new GetTrackFromMagicRequest_RequestFactory_Factory(provider, provider2, provider3);
    }

    /**
     * Direct construction path for callers that already hold the three dependencies.
     */
    public static GetTrackFromMagicRequest.RequestFactory newInstance(RequestCreator requestCreator, CommonBackendQuery commonBackendQuery, HostDispatcher hostDispatcher) {
        return new GetTrackFromMagicRequest.RequestFactory(requestCreator, commonBackendQuery, hostDispatcher);
    }
}
