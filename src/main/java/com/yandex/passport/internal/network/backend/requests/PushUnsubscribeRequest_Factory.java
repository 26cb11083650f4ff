/*
 * Supplies PushUnsubscribeRequest instances from four injected dependencies: dispatchers, a
 * retrying OkHttp use case, a backend reporter and a request factory. It has the same shape as the
 * subscribe factory, with no transformers. create keeps the providers. Each get reads every
 * provider once and constructs a new request via newInstance, with the values in constructor
 * order.
 */
package com.yandex.passport.internal.network.backend.requests;

import com.yandex.passport.common.coroutine.CoroutineDispatchers;
import com.yandex.passport.common.network.RetryingOkHttpUseCase;
import com.yandex.passport.internal.report.reporters.BackendReporter;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PushUnsubscribeRequest_Factory implements Factory<PushUnsubscribeRequest> {
    private final Provider dispatchersProvider;
    private final Provider reporterProvider;
    private final Provider requestFactoryProvider;
    private final Provider retryingOkHttpUseCaseProvider;

    /**
     * Positional mapping: provider is the dispatchers, provider2 the retrying use case, provider3
     * the reporter and provider4 the request factory. Swapping arguments compiles but makes the
     * casts in get throw.
     */
    public PushUnsubscribeRequest_Factory(Provider provider, Provider provider2, Provider provider3, Provider provider4) {
        this.dispatchersProvider = provider;
        this.retryingOkHttpUseCaseProvider = provider2;
        this.reporterProvider = provider3;
        this.requestFactoryProvider = provider4;
    }

    public static PushUnsubscribeRequest_Factory create(Provider provider, Provider provider2, Provider provider3, Provider provider4) {
        return new PushUnsubscribeRequest_Factory(provider, provider2, provider3, provider4);
    }

    public static PushUnsubscribeRequest newInstance(CoroutineDispatchers coroutineDispatchers, RetryingOkHttpUseCase retryingOkHttpUseCase, BackendReporter backendReporter, PushUnsubscribeRequest.RequestFactory requestFactory) {
        return new PushUnsubscribeRequest(coroutineDispatchers, retryingOkHttpUseCase, backendReporter, requestFactory);
    }

    @Override // javax.inject.Provider
    public PushUnsubscribeRequest get() {
        // Each call reads all four providers before constructing the request, so nothing is reused
        // between calls at this level.
        return newInstance((CoroutineDispatchers) this.dispatchersProvider.get(), (RetryingOkHttpUseCase) this.retryingOkHttpUseCaseProvider.get(), (BackendReporter) this.reporterProvider.get(), (PushUnsubscribeRequest.RequestFactory) this.requestFactoryProvider.get());
    }
}
