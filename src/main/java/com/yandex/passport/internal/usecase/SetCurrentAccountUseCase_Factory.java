/*
 * Supplies SetCurrentAccountUseCase instances by capturing four providers (coroutine dispatchers,
 * accounts retriever, current-account storage and event reporter) and resolving them on each
 * get(). create does the same as the public constructor through a static method. newInstance holds
 * the one constructor call, so every path passes the arguments in the same order.
 */
package com.yandex.passport.internal.usecase;

import com.yandex.passport.common.coroutine.CoroutineDispatchers;
import com.yandex.passport.internal.account.CurrentAccountStorage;
import com.yandex.passport.internal.analytics.EventReporter;
import com.yandex.passport.internal.core.accounts.AccountsRetriever;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SetCurrentAccountUseCase_Factory implements Factory<SetCurrentAccountUseCase> {
  private final Provider<CoroutineDispatchers> dispatchersProvider;

  private final Provider<AccountsRetriever> retrieverProvider;

  private final Provider<CurrentAccountStorage> storageProvider;

  private final Provider<EventReporter> reporterProvider;

  /**
   * Stores the providers without calling them, so building the factory creates none of the
   * dependencies.
   */
  public SetCurrentAccountUseCase_Factory(Provider<CoroutineDispatchers> dispatchersProvider,
      Provider<AccountsRetriever> retrieverProvider,
      Provider<CurrentAccountStorage> storageProvider, Provider<EventReporter> reporterProvider) {
    this.dispatchersProvider = dispatchersProvider;
    this.retrieverProvider = retrieverProvider;
    this.storageProvider = storageProvider;
    this.reporterProvider = reporterProvider;
  }

  @Override
  public SetCurrentAccountUseCase get() {
    // Resolves the four providers in field order and passes the results positionally. A new use
    // case is built on every call, and this class caches nothing.
    return newInstance(dispatchersProvider.get(), retrieverProvider.get(), storageProvider.get(), reporterProvider.get());
  }

  public static SetCurrentAccountUseCase_Factory create(
      Provider<CoroutineDispatchers> dispatchersProvider,
      Provider<AccountsRetriever> retrieverProvider,
      Provider<CurrentAccountStorage> storageProvider, Provider<EventReporter> reporterProvider) {
    return new SetCurrentAccountUseCase_Factory(dispatchersProvider, retrieverProvider, storageProvider, reporterProvider);
  }

  public static SetCurrentAccountUseCase newInstance(CoroutineDispatchers dispatchers,
      AccountsRetriever retriever, CurrentAccountStorage storage, EventReporter reporter) {
    // The parameter order must match SetCurrentAccountUseCase's constructor.
    return new SetCurrentAccountUseCase(dispatchers, retriever, storage, reporter);
  }
}
