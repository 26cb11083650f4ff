/*
 * Builds GetTrackFromMagicRequest objects for Dagger's Provider contract from five dependency
 * providers: coroutine dispatchers, the retrying OkHttp use case, the backend reporter wrapper, a
 * result transformer and a request factory. The constructor or create only stores the providers.
 * get then pulls one value from each provider and passes them to newInstance, which calls the
 * request's constructor. Nothing is cached here, so every get call yields a new request object.
 */
package com.yandex.passport.data.network;

import com.yandex.passport.common.coroutine.CoroutineDispatchers;
import com.yandex.passport.common.network.RetryingOkHttpUseCase;
import com.yandex.passport.data.network.core.BackendReporterWrapper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GetTrackFromMagicRequest_Factory implements Factory<GetTrackFromMagicRequest> {
    private final Provider<BackendReporterWrapper> backendReporterWrapperProvider;
    private final Provider<CoroutineDispatchers> dispatchersProvider;
    private final Provider<GetTrackFromMagicRequest.RequestFactory> requestFactoryProvider;
    private final Provider<GetTrackFromMagicRequest.ResultTransformer> resultTransformerProvider;
    private final Provider<RetryingOkHttpUseCase> retryingUseCaseProvider;

    /**
     * Stores the providers without calling them, so nothing is resolved until get runs. The
     * parameter order (dispatchers first, request factory last) is also used by create and
     * newInstance, and it differs from the alphabetical field order. Callers must match parameters
     * by position, not by field listing.
     */
    public GetTrackFromMagicRequest_Factory(Provider<CoroutineDispatchers> provider, Provider<RetryingOkHttpUseCase> provider2, Provider<BackendReporterWrapper> provider3, Provider<GetTrackFromMagicRequest.ResultTransformer> provider4, Provider<GetTrackFromMagicRequest.RequestFactory> provider5) {
        this.dispatchersProvider = provider;
        this.retryingUseCaseProvider = provider2;
        this.backendReporterWrapperProvider = provider3;
        this.resultTransformerProvider = provider4;
        this.requestFactoryProvider = provider5;
    }

    @Override // javax.inject.Provider
    public GetTrackFromMagicRequest get() {
        // Calls each provider's get once, in constructor-parameter order. If a provider throws,
        // the request is never built. Whether two requests share a dependency depends only on what
        // each provider returns.
        return newInstance(this.dispatchersProvider.get(), this.retryingUseCaseProvider.get(), this.backendReporterWrapperProvider.get(), this.resultTransformerProvider.get(), this.requestFactoryProvider.get());
    }

    /**
     * Same as calling the constructor, with no extra checks or caching.
     */
    public static GetTrackFromMagicRequest_Factory create(Provider<CoroutineDispatchers> provider, Provider<RetryingOkHttpUseCase> provider2, Provider<BackendReporterWrapper> provider3, Provider<GetTrackFromMagicRequest.ResultTransformer> provider4, Provider<GetTrackFromMagicRequest.RequestFactory> provider5) {
        return new GetTrackFromMagicRequest_Factory(provider, provider2, provider3, provider4, provider5);
    }

    /**
     * Builds a request straight from ready dependencies, bypassing the providers; the result
     * transformer comes before the request factory here.
     */
    public static GetTrackFromMagicRequest newInstance(CoroutineDispatchers coroutineDispatchers, RetryingOkHttpUseCase retryingOkHttpUseCase, BackendReporterWrapper backendReporterWrapper, GetTrackFromMagicRequest.ResultTransformer resultTransformer, GetTrackFromMagicRequest.RequestFactory requestFactory) {
        return new GetTrackFromMagicRequest(coroutineDispatchers, retryingOkHttpUseCase, backendReporterWrapper, resultTransformer, requestFactory);
    }
}
