/*
 * Builds LoadAccountsUseCase objects for Dagger from three providers: dispatchers,
 * AccountsRetriever and Properties. get() resolves them left to right and hands them to
 * newInstance, which constructs a new use case on every call. The factory keeps no other state, so
 * two get() calls differ only in what the providers return.
 */
package com.yandex.passport.internal.usecase;

import com.yandex.passport.common.coroutine.CoroutineDispatchers;
import com.yandex.passport.internal.core.accounts.AccountsRetriever;
import com.yandex.passport.internal.properties.Properties;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LoadAccountsUseCase_Factory implements Factory<LoadAccountsUseCase> {
  private final Provider<CoroutineDispatchers> dispatchersProvider;

  private final Provider<AccountsRetriever> retrieverProvider;

  private final Provider<Properties> propertiesProvider;

  public LoadAccountsUseCase_Factory(Provider<CoroutineDispatchers> dispatchersProvider,
      Provider<AccountsRetriever> retrieverProvider, Provider<Properties> propertiesProvider) {
    this.dispatchersProvider = dispatchersProvider;
    this.retrieverProvider = retrieverProvider;
    this.propertiesProvider = propertiesProvider;
  }

  @Override
  public LoadAccountsUseCase get() {
    // Lookup order is dispatchers, retriever, properties. If the properties provider throws, the
    // first two are already resolved but no use case is built.
    return newInstance(dispatchersProvider.get(), retrieverProvider.get(), propertiesProvider.get());
  }

  public static LoadAccountsUseCase_Factory create(
      Provider<CoroutineDispatchers> dispatchersProvider,
      Provider<AccountsRetriever> retrieverProvider, Provider<Properties> propertiesProvider) {
    return new LoadAccountsUseCase_Factory(dispatchersProvider, retrieverProvider, propertiesProvider);
  }

  public static LoadAccountsUseCase newInstance(CoroutineDispatchers dispatchers,
      AccountsRetriever retriever, Properties properties) {
    // The parameter order must stay aligned with the LoadAccountsUseCase constructor, as both
    // get() and direct callers depend on it.
    return new LoadAccountsUseCase(dispatchers, retriever, properties);
  }
}
