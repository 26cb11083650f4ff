/*
 * Builds PushSubscribeRequest objects for Dagger's Provider contract from five providers:
 * dispatchers, the retrying OkHttp use case, the backend reporter wrapper, a request factory and a
 * master-token tombstone manager. Unlike the token and user-info requests, it takes no response or
 * result transformer. get resolves every provider on each call and hands the values to
 * newInstance, which calls the request constructor, so no request is reused.
 */
package com.yandex.passport.data.network;

import com.yandex.passport.common.coroutine.CoroutineDispatchers;
import com.yandex.passport.common.network.RetryingOkHttpUseCase;
import com.yandex.passport.data.network.core.BackendReporterWrapper;
import com.yandex.passport.data.network.core.MasterTokenTombstoneManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PushSubscribeRequest_Factory implements Factory<PushSubscribeRequest> {
    private final Provider<BackendReporterWrapper> backendReporterWrapperProvider;
    private final Provider<CoroutineDispatchers> dispatchersProvider;
    private final Provider<MasterTokenTombstoneManager> masterTokenTombstoneManagerProvider;
    private final Provider<PushSubscribeRequest.RequestFactory> requestFactoryProvider;
    private final Provider<RetryingOkHttpUseCase> retryingUseCaseProvider;

    /**
     * Stores providers unresolved. The order is dispatchers, retrying use case, reporter, request
     * factory, tombstone manager, not the alphabetical field order. create and newInstance share
     * this order.
     */
    public PushSubscribeRequest_Factory(Provider<CoroutineDispatchers> provider, Provider<RetryingOkHttpUseCase> provider2, Provider<BackendReporterWrapper> provider3, Provider<PushSubscribeRequest.RequestFactory> provider4, Provider<MasterTokenTombstoneManager> provider5) {
        this.dispatchersProvider = provider;
        this.retryingUseCaseProvider = provider2;
        this.backendReporterWrapperProvider = provider3;
        this.requestFactoryProvider = provider4;
        this.masterTokenTombstoneManagerProvider = provider5;
    }

    @Override // javax.inject.Provider
    public PushSubscribeRequest get() {
        // Resolves each provider once per request, in constructor order. A throwing provider stops
        // construction.
        return newInstance(this.dispatchersProvider.get(), this.retryingUseCaseProvider.get(), this.backendReporterWrapperProvider.get(), this.requestFactoryProvider.get(), this.masterTokenTombstoneManagerProvider.get());
    }

    public static PushSubscribeRequest_Factory create(Provider<CoroutineDispatchers> provider, Provider<RetryingOkHttpUseCase> provider2, Provider<BackendReporterWrapper> provider3, Provider<PushSubscribeRequest.RequestFactory> provider4, Provider<MasterTokenTombstoneManager> provider5) {
        // Same as the constructor; adds nothing.
        return new PushSubscribeRequest_Factory(provider, provider2, provider3, provider4, provider5);
    }

    public static PushSubscribeRequest newInstance(CoroutineDispatchers coroutineDispatchers, RetryingOkHttpUseCase retryingOkHttpUseCase, BackendReporterWrapper backendReporterWrapper, PushSubscribeRequest.RequestFactory requestFactory, MasterTokenTombstoneManager masterTokenTombstoneManager) {
        // Direct construction path for callers holding the five dependencies.
        return new PushSubscribeRequest(coroutineDispatchers, retryingOkHttpUseCase, backendReporterWrapper, requestFactory, masterTokenTombstoneManager);
    }
}
