/*
 * Creates AccountSortUseCase instances for the dagger Factory interface. get() resolves the
 * dispatchers and flag repository providers, in that order, and passes both values to newInstance,
 * which builds a new use case on each call.
 */
package com.yandex.passport.internal.usecase.ui;

import com.yandex.passport.common.coroutine.CoroutineDispatchers;
import com.yandex.passport.internal.flags.FlagRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AccountSortUseCase_Factory implements Factory<AccountSortUseCase> {
  private final Provider<CoroutineDispatchers> dispatchersProvider;

  private final Provider<FlagRepository> flagRepositoryProvider;

  public AccountSortUseCase_Factory(Provider<CoroutineDispatchers> dispatchersProvider,
      Provider<FlagRepository> flagRepositoryProvider) {
    this.dispatchersProvider = dispatchersProvider;
    this.flagRepositoryProvider = flagRepositoryProvider;
  }

  @Override
  public AccountSortUseCase get() {
    return newInstance(dispatchersProvider.get(), flagRepositoryProvider.get());
  }

  public static AccountSortUseCase_Factory create(Provider<CoroutineDispatchers> dispatchersProvider,
      Provider<FlagRepository> flagRepositoryProvider) {
    return new AccountSortUseCase_Factory(dispatchersProvider, flagRepositoryProvider);
  }

  public static AccountSortUseCase newInstance(CoroutineDispatchers dispatchers,
      FlagRepository flagRepository) {
    return new AccountSortUseCase(dispatchers, flagRepository);
  }
}
