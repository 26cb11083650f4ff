/*
 * Builds AccountSortUseCase objects for Dagger from a CoroutineDispatchers provider. get()
 * resolves the dispatchers and passes them to newInstance, whose constructor call gives a new use
 * case every time. create() only wraps the provider.
 */
package com.yandex.passport.internal.usecase;

import com.yandex.passport.common.coroutine.CoroutineDispatchers;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AccountSortUseCase_Factory implements Factory<AccountSortUseCase> {
  private final Provider<CoroutineDispatchers> dispatchersProvider;

  public AccountSortUseCase_Factory(Provider<CoroutineDispatchers> dispatchersProvider) {
    this.dispatchersProvider = dispatchersProvider;
  }

  @Override
  public AccountSortUseCase get() {
    // The dispatchers are looked up on each get(), not stored, so the factory holds no use-case
    // state.
    return newInstance(dispatchersProvider.get());
  }

  public static AccountSortUseCase_Factory create(
      Provider<CoroutineDispatchers> dispatchersProvider) {
    return new AccountSortUseCase_Factory(dispatchersProvider);
  }

  public static AccountSortUseCase newInstance(CoroutineDispatchers dispatchers) {
    return new AccountSortUseCase(dispatchers);
  }
}
