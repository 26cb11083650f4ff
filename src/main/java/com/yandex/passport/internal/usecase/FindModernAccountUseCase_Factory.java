/*
 * Hands Dagger a FindModernAccountUseCase built from dispatchers and an AccountsRetriever. Both
 * providers are held until get(), then passed through newInstance to the constructor.
 */
package com.yandex.passport.internal.usecase;

import com.yandex.passport.common.coroutine.CoroutineDispatchers;
import com.yandex.passport.internal.core.accounts.AccountsRetriever;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FindModernAccountUseCase_Factory implements Factory<FindModernAccountUseCase> {
  private final Provider<CoroutineDispatchers> dispatchersProvider;

  private final Provider<AccountsRetriever> retrieverProvider;

  public FindModernAccountUseCase_Factory(Provider<CoroutineDispatchers> dispatchersProvider,
      Provider<AccountsRetriever> retrieverProvider) {
    this.dispatchersProvider = dispatchersProvider;
    this.retrieverProvider = retrieverProvider;
  }

  @Override
  public FindModernAccountUseCase get() {
    // Asks each provider again per call and returns a new use case, so the retriever is shared
    // only if its provider is scoped.
    return newInstance(dispatchersProvider.get(), retrieverProvider.get());
  }

  public static FindModernAccountUseCase_Factory create(
      Provider<CoroutineDispatchers> dispatchersProvider,
      Provider<AccountsRetriever> retrieverProvider) {
    return new FindModernAccountUseCase_Factory(dispatchersProvider, retrieverProvider);
  }

  /**
   * Direct construction for callers that already hold both dependencies.
   */
  public static FindModernAccountUseCase newInstance(CoroutineDispatchers dispatchers,
      AccountsRetriever accountsRetriever) {
    return new FindModernAccountUseCase(dispatchers, accountsRetriever);
  }
}
