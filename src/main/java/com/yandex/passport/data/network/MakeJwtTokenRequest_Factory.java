/*
 * Builds MakeJwtTokenRequest objects for Dagger's Provider contract from five providers:
 * dispatchers, the retrying OkHttp use case, the backend reporter wrapper, a request factory and a
 * result transformer. The constructor and create store the providers. get resolves them and passes
 * them to newInstance, which calls the request constructor. Each get call yields a new request.
 */
package com.yandex.passport.data.network;

import com.yandex.passport.common.coroutine.CoroutineDispatchers;
import com.yandex.passport.common.network.RetryingOkHttpUseCase;
import com.yandex.passport.data.network.core.BackendReporterWrapper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MakeJwtTokenRequest_Factory implements Factory<MakeJwtTokenRequest> {
    private final Provider<BackendReporterWrapper> backendReporterWrapperProvider;
    private final Provider<CoroutineDispatchers> dispatchersProvider;
    private final Provider<MakeJwtTokenRequest.RequestFactory> requestFactoryProvider;
    private final Provider<MakeJwtTokenRequest.ResultTransformer> resultTransformerProvider;
    private final Provider<RetryingOkHttpUseCase> retryingUseCaseProvider;

    /**
     * Parameter order puts the request factory before the result transformer, the reverse of the
     * magic-track factory. create and newInstance follow this same order.
     */
    public MakeJwtTokenRequest_Factory(Provider<CoroutineDispatchers> provider, Provider<RetryingOkHttpUseCase> provider2, Provider<BackendReporterWrapper> provider3, Provider<MakeJwtTokenRequest.RequestFactory> provider4, Provider<MakeJwtTokenRequest.ResultTransformer> provider5) {
        this.dispatchersProvider = provider;
        this.retryingUseCaseProvider = provider2;
        this.backendReporterWrapperProvider = provider3;
        this.requestFactoryProvider = provider4;
        this.resultTransformerProvider = provider5;
    }

    @Override // javax.inject.Provider
    public MakeJwtTokenRequest get() {
        // Each provider is resolved once per call, in constructor order. If any provider throws,
        // no request is produced.
        return newInstance(this.dispatchersProvider.get(), this.retryingUseCaseProvider.get(), this.backendReporterWrapperProvider.get(), this.requestFactoryProvider.get(), this.resultTransformerProvider.get());
    }

    public static MakeJwtTokenRequest_Factory create(Provider<CoroutineDispatchers> provider, Provider<RetryingOkHttpUseCase> provider2, Provider<BackendReporterWrapper> provider3, Provider<MakeJwtTokenRequest.RequestFactory> provider4, Provider<MakeJwtTokenRequest.ResultTransformer> provider5) {
        // Equivalent to the constructor, with no checks or caching.
        return new MakeJwtTokenRequest_Factory(provider, provider2, provider3, provider4, provider5);
    }

    public static MakeJwtTokenRequest newInstance(CoroutineDispatchers coroutineDispatchers, RetryingOkHttpUseCase retryingOkHttpUseCase, BackendReporterWrapper backendReporterWrapper, MakeJwtTokenRequest.RequestFactory requestFactory, MakeJwtTokenRequest.ResultTransformer resultTransformer) {
        // Direct construction path; arguments follow the request constructor's order, request
        // factory then result transformer.
        return new MakeJwtTokenRequest(coroutineDispatchers, retryingOkHttpUseCase, backendReporterWrapper, requestFactory, resultTransformer);
    }
}
