/*
 * Supplies an AccountsRetriever by passing an ImmediateAccountsRetriever and a BootstrapHelper to
 * ServiceModule.provideAccountsRetriever. get() resolves the two providers in that order and calls
 * the static provideAccountsRetriever. That method delegates to the module and throws if the
 * result is null. The factory caches nothing, so each get() reaches the module again.
 */
package com.yandex.passport.internal.di.module;

import com.yandex.passport.internal.core.accounts.AccountsRetriever;
import com.yandex.passport.internal.core.accounts.ImmediateAccountsRetriever;
import com.yandex.passport.internal.helper.BootstrapHelper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ServiceModule_ProvideAccountsRetrieverFactory implements Factory<AccountsRetriever> {
    private final Provider<BootstrapHelper> bootstrapHelperProvider;
    private final Provider<ImmediateAccountsRetriever> immediateAccountsRetrieverProvider;
    private final ServiceModule module;

    /**
     * Keeps the providers unresolved, so neither dependency is built until get() runs.
     */
    public ServiceModule_ProvideAccountsRetrieverFactory(ServiceModule module, Provider<ImmediateAccountsRetriever> immediateAccountsRetriever, Provider<BootstrapHelper> bootstrapHelper) {
        this.module = module;
        this.immediateAccountsRetrieverProvider = immediateAccountsRetriever;
        this.bootstrapHelperProvider = bootstrapHelper;
    }

    public static ServiceModule_ProvideAccountsRetrieverFactory create(ServiceModule module, Provider<ImmediateAccountsRetriever> immediateAccountsRetriever, Provider<BootstrapHelper> bootstrapHelper) {
        return new ServiceModule_ProvideAccountsRetrieverFactory(module, immediateAccountsRetriever, bootstrapHelper);
    }

    /**
     * Forwards both values unchanged. Which retriever is returned, and how the two inputs are
     * combined, is decided in the module, not here.
     */
    public static AccountsRetriever provideAccountsRetriever(ServiceModule module, ImmediateAccountsRetriever immediateAccountsRetriever, BootstrapHelper bootstrapHelper) {
        AccountsRetriever provideAccountsRetriever = module.provideAccountsRetriever(immediateAccountsRetriever, bootstrapHelper);
        Preconditions.checkNotNullFromProvides(provideAccountsRetriever);
        return provideAccountsRetriever;
    }

    @Override // javax.inject.Provider
    public AccountsRetriever get() {
        // The immediate retriever resolves before the bootstrap helper. If the first lookup
        // throws, the second never happens.
        return provideAccountsRetriever(this.module, this.immediateAccountsRetrieverProvider.get(), this.bootstrapHelperProvider.get());
    }
}
