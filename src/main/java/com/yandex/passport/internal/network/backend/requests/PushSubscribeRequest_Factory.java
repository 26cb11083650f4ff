/*
 * Supplies PushSubscribeRequest instances from four injected dependencies: dispatchers, a retrying
 * OkHttp use case, a backend reporter and a request factory. No transformer is injected for this
 * request. create stores the providers. Each get reads all four once and builds a new request
 * through newInstance, with the values in constructor order.
 */
package com.yandex.passport.internal.network.backend.requests;

import com.yandex.passport.common.coroutine.CoroutineDispatchers;
import com.yandex.passport.common.network.RetryingOkHttpUseCase;
import com.yandex.passport.internal.report.reporters.BackendReporter;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PushSubscribeRequest_Factory implements Factory<PushSubscribeRequest> {
    private final Provider dispatchersProvider;
    private final Provider reporterProvider;
    private final Provider requestFactoryProvider;
    private final Provider retryingOkHttpUseCaseProvider;

    /**
     * Arguments bind by position: provider is the dispatchers, provider2 the retrying use case,
     * provider3 the reporter and provider4 the request factory. The alphabetical field order does
     * not match this.
     */
    public PushSubscribeRequest_Factory(Provider provider, Provider provider2, Provider provider3, Provider provider4) {
        this.dispatchersProvider = provider;
        this.retryingOkHttpUseCaseProvider = provider2;
        this.reporterProvider = provider3;
        this.requestFactoryProvider = provider4;
    }

    public static PushSubscribeRequest_Factory create(Provider provider, Provider provider2, Provider provider3, Provider provider4) {
        return new PushSubscribeRequest_Factory(provider, provider2, provider3, provider4);
    }

    public static PushSubscribeRequest newInstance(CoroutineDispatchers coroutineDispatchers, RetryingOkHttpUseCase retryingOkHttpUseCase, BackendReporter backendReporter, PushSubscribeRequest.RequestFactory requestFactory) {
        return new PushSubscribeRequest(coroutineDispatchers, retryingOkHttpUseCase, backendReporter, requestFactory);
    }

    @Override // javax.inject.Provider
    public PushSubscribeRequest get() {
        // A provider yielding the wrong type fails here with ClassCastException and not earlier at
        // create.
        return newInstance((CoroutineDispatchers) this.dispatchersProvider.get(), (RetryingOkHttpUseCase) this.retryingOkHttpUseCaseProvider.get(), (BackendReporter) this.reporterProvider.get(), (PushSubscribeRequest.RequestFactory) this.requestFactoryProvider.get());
    }
}
