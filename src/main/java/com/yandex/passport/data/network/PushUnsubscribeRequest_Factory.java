/*
 * Builds PushUnsubscribeRequest objects for Dagger's Provider contract from four providers:
 * dispatchers, the retrying OkHttp use case, the backend reporter wrapper and a request factory.
 * Unlike the subscribe request, it takes no tombstone manager and no transformers. get resolves
 * all four on each call and passes them to newInstance, so each call returns a new request.
 */
package com.yandex.passport.data.network;

import com.yandex.passport.common.coroutine.CoroutineDispatchers;
import com.yandex.passport.common.network.RetryingOkHttpUseCase;
import com.yandex.passport.data.network.core.BackendReporterWrapper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PushUnsubscribeRequest_Factory implements Factory<PushUnsubscribeRequest> {
    private final Provider<BackendReporterWrapper> backendReporterWrapperProvider;
    private final Provider<CoroutineDispatchers> dispatchersProvider;
    private final Provider<PushUnsubscribeRequest.RequestFactory> requestFactoryProvider;
    private final Provider<RetryingOkHttpUseCase> retryingUseCaseProvider;

    /**
     * Stores providers unresolved, in the order create and newInstance also use.
     */
    public PushUnsubscribeRequest_Factory(Provider<CoroutineDispatchers> provider, Provider<RetryingOkHttpUseCase> provider2, Provider<BackendReporterWrapper> provider3, Provider<PushUnsubscribeRequest.RequestFactory> provider4) {
        this.dispatchersProvider = provider;
        this.retryingUseCaseProvider = provider2;
        this.backendReporterWrapperProvider = provider3;
        this.requestFactoryProvider = provider4;
    }

    @Override // javax.inject.Provider
    public PushUnsubscribeRequest get() {
        // One resolution per provider per request, in constructor order. Failure in any provider
        // prevents the request from being built.
        return newInstance(this.dispatchersProvider.get(), this.retryingUseCaseProvider.get(), this.backendReporterWrapperProvider.get(), this.requestFactoryProvider.get());
    }

    public static PushUnsubscribeRequest_Factory create(Provider<CoroutineDispatchers> provider, Provider<RetryingOkHttpUseCase> provider2, Provider<BackendReporterWrapper> provider3, Provider<PushUnsubscribeRequest.RequestFactory> provider4) {
        return new PushUnsubscribeRequest_Factory(provider, provider2, provider3, provider4);
    }

    public static PushUnsubscribeRequest newInstance(CoroutineDispatchers coroutineDispatchers, RetryingOkHttpUseCase retryingOkHttpUseCase, BackendReporterWrapper backendReporterWrapper, PushUnsubscribeRequest.RequestFactory requestFactory) {
        // Direct construction for callers that already hold the four dependencies.
        return new PushUnsubscribeRequest(coroutineDispatchers, retryingOkHttpUseCase, backendReporterWrapper, requestFactory);
    }
}
