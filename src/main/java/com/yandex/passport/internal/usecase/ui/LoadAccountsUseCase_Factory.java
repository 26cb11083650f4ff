/*
 * Provides LoadAccountsUseCase to Dagger. The providers for dispatchers, an AccountsRetriever and
 * an AccountFilterRepository are kept in final fields and resolved together in get(). The static
 * create mirrors the constructor. newInstance lets callers that already hold the resolved objects
 * build the use case without providers.
 */
package com.yandex.passport.internal.usecase.ui;

import com.yandex.passport.common.coroutine.CoroutineDispatchers;
import com.yandex.passport.internal.core.accounts.AccountsRetriever;
import com.yandex.passport.internal.filter.AccountFilterRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LoadAccountsUseCase_Factory implements Factory<LoadAccountsUseCase> {
  private final Provider<CoroutineDispatchers> dispatchersProvider;

  private final Provider<AccountsRetriever> retrieverProvider;

  private final Provider<AccountFilterRepository> repositoryProvider;

  public LoadAccountsUseCase_Factory(Provider<CoroutineDispatchers> dispatchersProvider,
      Provider<AccountsRetriever> retrieverProvider,
      Provider<AccountFilterRepository> repositoryProvider) {
    this.dispatchersProvider = dispatchersProvider;
    this.retrieverProvider = retrieverProvider;
    this.repositoryProvider = repositoryProvider;
  }

  /**
   * Resolves the providers in the order dispatchers, retriever, repository, which matches the
   * newInstance parameters. No value is cached, so each call yields a separate use case.
   */
  @Override
  public LoadAccountsUseCase get() {
    return newInstance(dispatchersProvider.get(), retrieverProvider.get(), repositoryProvider.get());
  }

  public static LoadAccountsUseCase_Factory create(
      Provider<CoroutineDispatchers> dispatchersProvider,
      Provider<AccountsRetriever> retrieverProvider,
      Provider<AccountFilterRepository> repositoryProvider) {
    return new LoadAccountsUseCase_Factory(dispatchersProvider, retrieverProvider, repositoryProvider);
  }

  public static LoadAccountsUseCase newInstance(CoroutineDispatchers dispatchers,
      AccountsRetriever retriever, AccountFilterRepository repository) {
    return new LoadAccountsUseCase(dispatchers, retriever, repository);
  }
}
