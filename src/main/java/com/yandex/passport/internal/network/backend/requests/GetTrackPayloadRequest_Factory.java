/*
 * Supplies GetTrackPayloadRequest instances from six injected dependencies: dispatchers, a
 * retrying OkHttp use case, a backend reporter, a response transformer, a result transformer and a
 * request factory. create keeps the providers. get asks each provider once per call and forwards
 * the values through newInstance to the constructor, in the order the constructor declares them.
 * No instance is cached here, so every get call constructs a new request object.
 */
package com.yandex.passport.internal.network.backend.requests;

import com.yandex.passport.common.coroutine.CoroutineDispatchers;
import com.yandex.passport.common.network.RetryingOkHttpUseCase;
import com.yandex.passport.internal.report.reporters.BackendReporter;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GetTrackPayloadRequest_Factory implements Factory<GetTrackPayloadRequest> {
    private final Provider dispatchersProvider;
    private final Provider reporterProvider;
    private final Provider requestFactoryProvider;
    private final Provider resultTransformerProvider;
    private final Provider responseTransformerProvider;
    private final Provider retryingOkHttpUseCaseProvider;

    /**
     * Arguments are bound by position, not by the alphabetical field order: provider is the
     * dispatchers, provider2 the retrying use case, provider3 the reporter, provider4 the response
     * transformer, provider5 the result transformer and provider6 the request factory. The two
     * transformer providers are easy to swap by mistake. Because their types differ, a swap shows
     * up only as a ClassCastException when get runs.
     */
    public GetTrackPayloadRequest_Factory(Provider provider, Provider provider2, Provider provider3, Provider provider4, Provider provider5, Provider provider6) {
        this.dispatchersProvider = provider;
        this.retryingOkHttpUseCaseProvider = provider2;
        this.reporterProvider = provider3;
        this.responseTransformerProvider = provider4;
        this.resultTransformerProvider = provider5;
        this.requestFactoryProvider = provider6;
    }

    public static GetTrackPayloadRequest_Factory create(Provider provider, Provider provider2, Provider provider3, Provider provider4, Provider provider5, Provider provider6) {
        return new GetTrackPayloadRequest_Factory(provider, provider2, provider3, provider4, provider5, provider6);
    }

    /**
     * This builds the request directly from ready dependencies without touching any provider.
     */
    public static GetTrackPayloadRequest newInstance(CoroutineDispatchers coroutineDispatchers, RetryingOkHttpUseCase retryingOkHttpUseCase, BackendReporter backendReporter, GetTrackPayloadRequest.ResponseTransformer responseTransformer, GetTrackPayloadRequest.ResultTransformer resultTransformer, GetTrackPayloadRequest.RequestFactory requestFactory) {
        return new GetTrackPayloadRequest(coroutineDispatchers, retryingOkHttpUseCase, backendReporter, responseTransformer, resultTransformer, requestFactory);
    }

    @Override // javax.inject.Provider
    public GetTrackPayloadRequest get() {
        // Every provider is queried on each call, so any per-call cost in a provider is paid again
        // for each new request.
        return newInstance((CoroutineDispatchers) this.dispatchersProvider.get(), (RetryingOkHttpUseCase) this.retryingOkHttpUseCaseProvider.get(), (BackendReporter) this.reporterProvider.get(), (GetTrackPayloadRequest.ResponseTransformer) this.responseTransformerProvider.get(), (GetTrackPayloadRequest.ResultTransformer) this.resultTransformerProvider.get(), (GetTrackPayloadRequest.RequestFactory) this.requestFactoryProvider.get());
    }
}
