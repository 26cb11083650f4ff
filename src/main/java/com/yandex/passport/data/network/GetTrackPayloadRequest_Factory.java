/*
 * Builds GetTrackPayloadRequest objects for Dagger's Provider contract from seven providers:
 * dispatchers, the retrying OkHttp use case, the backend reporter wrapper, a response transformer,
 * a result transformer, a request factory and a master-token tombstone manager. The constructor
 * and create only store the providers. get resolves all seven and passes them in a fixed order to
 * newInstance, which calls the request constructor. No request is cached, so each get call returns
 * a fresh one.
 */
package com.yandex.passport.data.network;

import com.yandex.passport.common.coroutine.CoroutineDispatchers;
import com.yandex.passport.common.network.RetryingOkHttpUseCase;
import com.yandex.passport.data.network.core.BackendReporterWrapper;
import com.yandex.passport.data.network.core.MasterTokenTombstoneManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GetTrackPayloadRequest_Factory implements Factory<GetTrackPayloadRequest> {
    private final Provider<BackendReporterWrapper> backendReporterWrapperProvider;
    private final Provider<CoroutineDispatchers> dispatchersProvider;
    /**
     * Compared with GetTrackFromMagicRequest, this provider and the response transformer are the
     * extra dependencies this request takes.
     */
    private final Provider<MasterTokenTombstoneManager> masterTokenTombstoneManagerProvider;
    private final Provider<GetTrackPayloadRequest.RequestFactory> requestFactoryProvider;
    private final Provider<GetTrackPayloadRequest.ResponseTransformer> responseTransformerProvider;
    private final Provider<GetTrackPayloadRequest.ResultTransformer> resultTransformerProvider;
    private final Provider<RetryingOkHttpUseCase> retryingUseCaseProvider;

    /**
     * Stores the providers unresolved. Parameter order is dispatchers, retrying use case,
     * reporter, response transformer, result transformer, request factory, tombstone manager. That
     * order differs from the alphabetical field listing, and create and newInstance repeat it
     * exactly.
     */
    public GetTrackPayloadRequest_Factory(Provider<CoroutineDispatchers> provider, Provider<RetryingOkHttpUseCase> provider2, Provider<BackendReporterWrapper> provider3, Provider<GetTrackPayloadRequest.ResponseTransformer> provider4, Provider<GetTrackPayloadRequest.ResultTransformer> provider5, Provider<GetTrackPayloadRequest.RequestFactory> provider6, Provider<MasterTokenTombstoneManager> provider7) {
        this.dispatchersProvider = provider;
        this.retryingUseCaseProvider = provider2;
        this.backendReporterWrapperProvider = provider3;
        this.responseTransformerProvider = provider4;
        this.resultTransformerProvider = provider5;
        this.requestFactoryProvider = provider6;
        this.masterTokenTombstoneManagerProvider = provider7;
    }

    @Override // javax.inject.Provider
    public GetTrackPayloadRequest get() {
        // Calls each provider's get once per request, in constructor-parameter order. A provider
        // that throws aborts construction before the request exists.
        return newInstance(this.dispatchersProvider.get(), this.retryingUseCaseProvider.get(), this.backendReporterWrapperProvider.get(), this.responseTransformerProvider.get(), this.resultTransformerProvider.get(), this.requestFactoryProvider.get(), this.masterTokenTombstoneManagerProvider.get());
    }

    /**
     * Equivalent to the constructor, adding no checks or caching.
     */
    public static GetTrackPayloadRequest_Factory create(Provider<CoroutineDispatchers> provider, Provider<RetryingOkHttpUseCase> provider2, Provider<BackendReporterWrapper> provider3, Provider<GetTrackPayloadRequest.ResponseTransformer> provider4, Provider<GetTrackPayloadRequest.ResultTransformer> provider5, Provider<GetTrackPayloadRequest.RequestFactory> provider6, Provider<MasterTokenTombstoneManager> provider7) {
        return new GetTrackPayloadRequest_Factory(provider, provider2, provider3, provider4, provider5, provider6, provider7);
    }

    /**
     * Direct construction path. Swapping the response and result transformer arguments would not
     * compile because they have distinct nested types, but their position still has to follow the
     * request constructor.
     */
    public static GetTrackPayloadRequest newInstance(CoroutineDispatchers coroutineDispatchers, RetryingOkHttpUseCase retryingOkHttpUseCase, BackendReporterWrapper backendReporterWrapper, GetTrackPayloadRequest.ResponseTransformer responseTransformer, GetTrackPayloadRequest.ResultTransformer resultTransformer, GetTrackPayloadRequest.RequestFactory requestFactory, MasterTokenTombstoneManager masterTokenTombstoneManager) {
        return new GetTrackPayloadRequest(coroutineDispatchers, retryingOkHttpUseCase, backendReporterWrapper, responseTransformer, resultTransformer, requestFactory, masterTokenTombstoneManager);
    }
}
