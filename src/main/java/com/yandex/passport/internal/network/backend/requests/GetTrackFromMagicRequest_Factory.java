/*
 * Supplies GetTrackFromMagicRequest instances built from five injected dependencies: coroutine
 * dispatchers, a retrying OkHttp use case, a backend reporter, a result transformer and a request
 * factory. create stores the providers. Each get call asks every provider once and hands the
 * values to newInstance, which passes them to the constructor in the same order. The factory keeps
 * no instance, so each get call yields a newly constructed request object.
 */
package com.yandex.passport.internal.network.backend.requests;

import com.yandex.passport.common.coroutine.CoroutineDispatchers;
import com.yandex.passport.common.network.RetryingOkHttpUseCase;
import com.yandex.passport.internal.report.reporters.BackendReporter;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GetTrackFromMagicRequest_Factory implements Factory<GetTrackFromMagicRequest> {
    private final Provider dispatchersProvider;
    private final Provider reporterProvider;
    private final Provider requestFactoryProvider;
    private final Provider resultTransformerProvider;
    private final Provider retryingOkHttpUseCaseProvider;

    /**
     * Fields are declared alphabetically but filled by position: provider is the dispatchers,
     * provider2 the retrying use case, provider3 the reporter, provider4 the result transformer
     * and provider5 the request factory. Reordering arguments at a call site breaks the casts in
     * get.
     */
    public GetTrackFromMagicRequest_Factory(Provider provider, Provider provider2, Provider provider3, Provider provider4, Provider provider5) {
        this.dispatchersProvider = provider;
        this.retryingOkHttpUseCaseProvider = provider2;
        this.reporterProvider = provider3;
        this.resultTransformerProvider = provider4;
        this.requestFactoryProvider = provider5;
    }

    public static GetTrackFromMagicRequest_Factory create(Provider provider, Provider provider2, Provider provider3, Provider provider4, Provider provider5) {
        return new GetTrackFromMagicRequest_Factory(provider, provider2, provider3, provider4, provider5);
    }

    /**
     * Callers that already hold the dependencies can use this to skip the providers entirely.
     */
    public static GetTrackFromMagicRequest newInstance(CoroutineDispatchers coroutineDispatchers, RetryingOkHttpUseCase retryingOkHttpUseCase, BackendReporter backendReporter, GetTrackFromMagicRequest.ResultTransformer resultTransformer, GetTrackFromMagicRequest.RequestFactory requestFactory) {
        return new GetTrackFromMagicRequest(coroutineDispatchers, retryingOkHttpUseCase, backendReporter, resultTransformer, requestFactory);
    }

    @Override // javax.inject.Provider
    public GetTrackFromMagicRequest get() {
        // Providers are read in constructor order on every call, and a provider that yields the
        // wrong type fails here with ClassCastException.
        return newInstance((CoroutineDispatchers) this.dispatchersProvider.get(), (RetryingOkHttpUseCase) this.retryingOkHttpUseCaseProvider.get(), (BackendReporter) this.reporterProvider.get(), (GetTrackFromMagicRequest.ResultTransformer) this.resultTransformerProvider.get(), (GetTrackFromMagicRequest.RequestFactory) this.requestFactoryProvider.get());
    }
}
