/*
 * Supplies AuthorizeByMasterTokenForMailishUseCase instances to Dagger from three providers held
 * in final fields. create() and the constructor take the providers in this order: dispatchers,
 * fetch use case, accounts saver. newInstance and the use case constructor expect that same order.
 * get() resolves each provider only at call time and builds a new use case on every call.
 */
package com.yandex.passport.internal.usecase;

import com.yandex.passport.common.coroutine.CoroutineDispatchers;
import com.yandex.passport.internal.core.accounts.AccountsSaver;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AuthorizeByMasterTokenForMailishUseCase_Factory implements Factory<AuthorizeByMasterTokenForMailishUseCase> {
    private final Provider<AccountsSaver> accountsSaverProvider;
    private final Provider<CoroutineDispatchers> dispatchersProvider;
    private final Provider<FetchMasterAccountUseCase> fetchMasterAccountUseCaseProvider;

    /**
     * Parameter order differs from field declaration order. Each argument is stored in the field
     * of its type, so callers must pass dispatchers, then fetch use case, then saver.
     */
    public AuthorizeByMasterTokenForMailishUseCase_Factory(Provider<CoroutineDispatchers> provider, Provider<FetchMasterAccountUseCase> provider2, Provider<AccountsSaver> provider3) {
        this.dispatchersProvider = provider;
        this.fetchMasterAccountUseCaseProvider = provider2;
        this.accountsSaverProvider = provider3;
    }

    public static AuthorizeByMasterTokenForMailishUseCase_Factory create(Provider<CoroutineDispatchers> provider, Provider<FetchMasterAccountUseCase> provider2, Provider<AccountsSaver> provider3) {
        return new AuthorizeByMasterTokenForMailishUseCase_Factory(provider, provider2, provider3);
    }

    public static AuthorizeByMasterTokenForMailishUseCase newInstance(CoroutineDispatchers coroutineDispatchers, FetchMasterAccountUseCase fetchMasterAccountUseCase, AccountsSaver accountsSaver) {
        return new AuthorizeByMasterTokenForMailishUseCase(coroutineDispatchers, fetchMasterAccountUseCase, accountsSaver);
    }

    @Override // javax.inject.Provider
    public AuthorizeByMasterTokenForMailishUseCase get() {
        // All three providers are queried in constructor order on every call, and nothing is
        // cached in the factory.
        return newInstance(this.dispatchersProvider.get(), this.fetchMasterAccountUseCaseProvider.get(), this.accountsSaverProvider.get());
    }
}
