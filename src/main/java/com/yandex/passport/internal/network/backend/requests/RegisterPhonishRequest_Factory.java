/*
 * Supplies RegisterPhonishRequest instances from five injected dependencies: dispatchers, a
 * retrying OkHttp use case, a backend reporter, a response transformer and a request factory. It
 * takes a response transformer but no result transformer. create stores the providers. Each get
 * call reads every provider once and passes the values through newInstance to the constructor in
 * that order, producing a new request object each time.
 */
package com.yandex.passport.internal.network.backend.requests;

import com.yandex.passport.common.coroutine.CoroutineDispatchers;
import com.yandex.passport.common.network.RetryingOkHttpUseCase;
import com.yandex.passport.internal.report.reporters.BackendReporter;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RegisterPhonishRequest_Factory implements Factory<RegisterPhonishRequest> {
    private final Provider dispatchersProvider;
    private final Provider reporterProvider;
    private final Provider requestFactoryProvider;
    private final Provider responseTransformerProvider;
    private final Provider retryingOkHttpUseCaseProvider;

    /**
     * Arguments map by position: provider is the dispatchers, provider2 the retrying use case,
     * provider3 the reporter, provider4 the response transformer and provider5 the request
     * factory. The alphabetical field order differs, and a wrong mapping fails only as a
     * ClassCastException in get.
     */
    public RegisterPhonishRequest_Factory(Provider provider, Provider provider2, Provider provider3, Provider provider4, Provider provider5) {
        this.dispatchersProvider = provider;
        this.retryingOkHttpUseCaseProvider = provider2;
        this.reporterProvider = provider3;
        this.responseTransformerProvider = provider4;
        this.requestFactoryProvider = provider5;
    }

    public static RegisterPhonishRequest_Factory create(Provider provider, Provider provider2, Provider provider3, Provider provider4, Provider provider5) {
        return new RegisterPhonishRequest_Factory(provider, provider2, provider3, provider4, provider5);
    }

    public static RegisterPhonishRequest newInstance(CoroutineDispatchers coroutineDispatchers, RetryingOkHttpUseCase retryingOkHttpUseCase, BackendReporter backendReporter, RegisterPhonishRequest.ResponseTransformer responseTransformer, RegisterPhonishRequest.RequestFactory requestFactory) {
        return new RegisterPhonishRequest(coroutineDispatchers, retryingOkHttpUseCase, backendReporter, responseTransformer, requestFactory);
    }

    @Override // javax.inject.Provider
    public RegisterPhonishRequest get() {
        // All five providers are queried on every call, in constructor order.
        return newInstance((CoroutineDispatchers) this.dispatchersProvider.get(), (RetryingOkHttpUseCase) this.retryingOkHttpUseCaseProvider.get(), (BackendReporter) this.reporterProvider.get(), (RegisterPhonishRequest.ResponseTransformer) this.responseTransformerProvider.get(), (RegisterPhonishRequest.RequestFactory) this.requestFactoryProvider.get());
    }
}
