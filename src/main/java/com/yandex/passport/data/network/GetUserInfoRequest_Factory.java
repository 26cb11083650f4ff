/*
 * Builds GetUserInfoRequest objects for Dagger's Provider contract from seven providers:
 * dispatchers, the retrying OkHttp use case, the backend reporter wrapper, response and result
 * transformers, a request factory and a use case for requests made with a master token. The
 * constructor and create store the providers. get resolves all seven on each call and passes them
 * to newInstance, which calls the request constructor. The wiring mirrors the track-payload
 * factory, except that the last dependency is UsingMasterTokenRequestUseCase instead of a
 * tombstone manager.
 */
package com.yandex.passport.data.network;

import com.yandex.passport.common.coroutine.CoroutineDispatchers;
import com.yandex.passport.common.network.RetryingOkHttpUseCase;
import com.yandex.passport.data.network.core.BackendReporterWrapper;
import com.yandex.passport.data.network.core.UsingMasterTokenRequestUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GetUserInfoRequest_Factory implements Factory<GetUserInfoRequest> {
    private final Provider<BackendReporterWrapper> backendReporterWrapperProvider;
    private final Provider<CoroutineDispatchers> dispatchersProvider;
    private final Provider<GetUserInfoRequest.RequestFactory> requestFactoryProvider;
    private final Provider<GetUserInfoRequest.ResponseTransformer> responseTransformerProvider;
    private final Provider<GetUserInfoRequest.ResultTransformer> resultTransformerProvider;
    private final Provider<RetryingOkHttpUseCase> retryingUseCaseProvider;
    /**
     * Last constructor dependency; its provider is resolved after all others in get.
     */
    private final Provider<UsingMasterTokenRequestUseCase> usingMasterTokenRequestUseCaseProvider;

    /**
     * Stores providers without resolving them. The order runs dispatchers, retrying use case,
     * reporter, response transformer, result transformer, request factory, master-token use case,
     * which is not the alphabetical field order. create and newInstance use the same sequence.
     */
    public GetUserInfoRequest_Factory(Provider<CoroutineDispatchers> provider, Provider<RetryingOkHttpUseCase> provider2, Provider<BackendReporterWrapper> provider3, Provider<GetUserInfoRequest.ResponseTransformer> provider4, Provider<GetUserInfoRequest.ResultTransformer> provider5, Provider<GetUserInfoRequest.RequestFactory> provider6, Provider<UsingMasterTokenRequestUseCase> provider7) {
        this.dispatchersProvider = provider;
        this.retryingUseCaseProvider = provider2;
        this.backendReporterWrapperProvider = provider3;
        this.responseTransformerProvider = provider4;
        this.resultTransformerProvider = provider5;
        this.requestFactoryProvider = provider6;
        this.usingMasterTokenRequestUseCaseProvider = provider7;
    }

    @Override // javax.inject.Provider
    public GetUserInfoRequest get() {
        // Resolves each provider exactly once per request, in parameter order. Any provider
        // failure stops the request from being built, and shared or separate dependencies depend
        // on each provider.
        return newInstance(this.dispatchersProvider.get(), this.retryingUseCaseProvider.get(), this.backendReporterWrapperProvider.get(), this.responseTransformerProvider.get(), this.resultTransformerProvider.get(), this.requestFactoryProvider.get(), this.usingMasterTokenRequestUseCaseProvider.get());
    }

    /**
     * Same as the constructor, with nothing added.
     */
    public static GetUserInfoRequest_Factory create(Provider<CoroutineDispatchers> provider, Provider<RetryingOkHttpUseCase> provider2, Provider<BackendReporterWrapper> provider3, Provider<GetUserInfoRequest.ResponseTransformer> provider4, Provider<GetUserInfoRequest.ResultTransformer> provider5, Provider<GetUserInfoRequest.RequestFactory> provider6, Provider<UsingMasterTokenRequestUseCase> provider7) {
        return new GetUserInfoRequest_Factory(provider, provider2, provider3, provider4, provider5, provider6, provider7);
    }

    /**
     * Direct construction path for callers holding all seven dependencies, in the request
     * constructor's order.
     */
    public static GetUserInfoRequest newInstance(CoroutineDispatchers coroutineDispatchers, RetryingOkHttpUseCase retryingOkHttpUseCase, BackendReporterWrapper backendReporterWrapper, GetUserInfoRequest.ResponseTransformer responseTransformer, GetUserInfoRequest.ResultTransformer resultTransformer, GetUserInfoRequest.RequestFactory requestFactory, UsingMasterTokenRequestUseCase usingMasterTokenRequestUseCase) {
        return new GetUserInfoRequest(coroutineDispatchers, retryingOkHttpUseCase, backendReporterWrapper, responseTransformer, resultTransformer, requestFactory, usingMasterTokenRequestUseCase);
    }
}
