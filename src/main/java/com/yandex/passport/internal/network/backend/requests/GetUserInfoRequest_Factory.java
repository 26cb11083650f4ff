/*
 * Supplies GetUserInfoRequest instances from seven injected dependencies: dispatchers, a retrying
 * OkHttp use case, a backend reporter, response and result transformers, a request factory and a
 * UsingMasterTokenRequestUseCase. create stores the providers without reading them. Each get call
 * reads every provider once and passes the values through newInstance into the constructor, in the
 * constructor's own order. Nothing is cached, so each get call returns a newly constructed
 * GetUserInfoRequest.
 */
package com.yandex.passport.internal.network.backend.requests;

import com.yandex.passport.common.coroutine.CoroutineDispatchers;
import com.yandex.passport.common.network.RetryingOkHttpUseCase;
import com.yandex.passport.internal.report.reporters.BackendReporter;
import com.yandex.passport.internal.usecase.UsingMasterTokenRequestUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GetUserInfoRequest_Factory implements Factory<GetUserInfoRequest> {
    private final Provider dispatchersProvider;
    private final Provider reporterProvider;
    private final Provider requestFactoryProvider;
    private final Provider resultTransformerProvider;
    private final Provider responseTransformerProvider;
    private final Provider retryingOkHttpUseCaseProvider;
    private final Provider usingMasterTokenRequestUseCaseProvider;

    /**
     * The seven arguments map by position: provider is the dispatchers, provider2 the retrying use
     * case, provider3 the reporter, provider4 the response transformer, provider5 the result
     * transformer, provider6 the request factory and provider7 the master-token use case. The
     * declared fields follow a different, alphabetical order, so they are no guide. A mismatch
     * goes unnoticed at construction and fails only as a ClassCastException in get.
     */
    public GetUserInfoRequest_Factory(Provider provider, Provider provider2, Provider provider3, Provider provider4, Provider provider5, Provider provider6, Provider provider7) {
        this.dispatchersProvider = provider;
        this.retryingOkHttpUseCaseProvider = provider2;
        this.reporterProvider = provider3;
        this.responseTransformerProvider = provider4;
        this.resultTransformerProvider = provider5;
        this.requestFactoryProvider = provider6;
        this.usingMasterTokenRequestUseCaseProvider = provider7;
    }

    public static GetUserInfoRequest_Factory create(Provider provider, Provider provider2, Provider provider3, Provider provider4, Provider provider5, Provider provider6, Provider provider7) {
        return new GetUserInfoRequest_Factory(provider, provider2, provider3, provider4, provider5, provider6, provider7);
    }

    /**
     * The parameter order here is the contract get follows, and it ends with the master-token use
     * case after the request factory.
     */
    public static GetUserInfoRequest newInstance(CoroutineDispatchers coroutineDispatchers, RetryingOkHttpUseCase retryingOkHttpUseCase, BackendReporter backendReporter, GetUserInfoRequest.ResponseTransformer responseTransformer, GetUserInfoRequest.ResultTransformer resultTransformer, GetUserInfoRequest.RequestFactory requestFactory, UsingMasterTokenRequestUseCase usingMasterTokenRequestUseCase) {
        return new GetUserInfoRequest(coroutineDispatchers, retryingOkHttpUseCase, backendReporter, responseTransformer, resultTransformer, requestFactory, usingMasterTokenRequestUseCase);
    }

    @Override // javax.inject.Provider
    public GetUserInfoRequest get() {
        // All seven providers are queried on every call, including the master-token use case
        // provider, before the request is constructed.
        return newInstance((CoroutineDispatchers) this.dispatchersProvider.get(), (RetryingOkHttpUseCase) this.retryingOkHttpUseCaseProvider.get(), (BackendReporter) this.reporterProvider.get(), (GetUserInfoRequest.ResponseTransformer) this.responseTransformerProvider.get(), (GetUserInfoRequest.ResultTransformer) this.resultTransformerProvider.get(), (GetUserInfoRequest.RequestFactory) this.requestFactoryProvider.get(), (UsingMasterTokenRequestUseCase) this.usingMasterTokenRequestUseCaseProvider.get());
    }
}
