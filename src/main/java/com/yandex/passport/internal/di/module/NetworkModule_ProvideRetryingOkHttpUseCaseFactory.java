/*
 * Builds a RetryingOkHttpUseCase by resolving the coroutine dispatchers and a BaseOkHttpUseCase
 * and passing both to NetworkModule.createRetryingOkHttpUseCase. How retries behave is decided in
 * the module and the use case, not here. get() resolves the two providers and delegates to the
 * static provideRetryingOkHttpUseCase, which rejects a null result. Each get() reaches the module
 * again.
 */
package com.yandex.passport.internal.di.module;

import com.yandex.passport.common.coroutine.CoroutineDispatchers;
import com.yandex.passport.common.network.BaseOkHttpUseCase;
import com.yandex.passport.common.network.RetryingOkHttpUseCase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class NetworkModule_ProvideRetryingOkHttpUseCaseFactory implements Factory<RetryingOkHttpUseCase> {
    private final Provider<BaseOkHttpUseCase> baseOkHttpUseCaseProvider;
    private final Provider<CoroutineDispatchers> coroutineDispatchersProvider;
    private final NetworkModule module;

    /**
     * Stores the providers without resolving them, so the base use case is not created until get()
     * runs.
     */
    public NetworkModule_ProvideRetryingOkHttpUseCaseFactory(NetworkModule module, Provider<CoroutineDispatchers> coroutineDispatchersProvider, Provider<BaseOkHttpUseCase> baseOkHttpUseCaseProvider) {
        this.module = module;
        this.coroutineDispatchersProvider = coroutineDispatchersProvider;
        this.baseOkHttpUseCaseProvider = baseOkHttpUseCaseProvider;
    }

    public static NetworkModule_ProvideRetryingOkHttpUseCaseFactory create(NetworkModule module, Provider<CoroutineDispatchers> coroutineDispatchersProvider, Provider<BaseOkHttpUseCase> baseOkHttpUseCaseProvider) {
        return new NetworkModule_ProvideRetryingOkHttpUseCaseFactory(module, coroutineDispatchersProvider, baseOkHttpUseCaseProvider);
    }

    /**
     * Both values are forwarded as given. Any null check happens only on the returned use case,
     * not on these inputs.
     */
    public static RetryingOkHttpUseCase provideRetryingOkHttpUseCase(NetworkModule module, CoroutineDispatchers coroutineDispatchers, BaseOkHttpUseCase baseOkHttpUseCase) {
        RetryingOkHttpUseCase retryingOkHttpUseCase = module.createRetryingOkHttpUseCase(coroutineDispatchers, baseOkHttpUseCase);
        Preconditions.checkNotNullFromProvides(retryingOkHttpUseCase);
        return retryingOkHttpUseCase;
    }

    @Override // javax.inject.Provider
    public RetryingOkHttpUseCase get() {
        // Dispatchers resolve before the base use case because arguments are evaluated left to
        // right. A failure in the first lookup skips the second.
        return provideRetryingOkHttpUseCase(this.module, (CoroutineDispatchers) this.coroutineDispatchersProvider.get(), (BaseOkHttpUseCase) this.baseOkHttpUseCaseProvider.get());
    }
}
