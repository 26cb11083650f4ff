/*
 * Supplies GetLocationIdUseCase instances by resolving a dispatchers provider and an accounts
 * retriever provider on each get call and passing both to the constructor through newInstance.
 */
package com.yandex.passport.internal.usecase;

import com.yandex.passport.common.coroutine.CoroutineDispatchers;
import com.yandex.passport.internal.core.accounts.AccountsRetriever;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GetLocationIdUseCase_Factory implements Factory<GetLocationIdUseCase> {
  private final Provider<CoroutineDispatchers> dispatchersProvider;

  private final Provider<AccountsRetriever> retrieverProvider;

  public GetLocationIdUseCase_Factory(Provider<CoroutineDispatchers> dispatchersProvider,
      Provider<AccountsRetriever> retrieverProvider) {
    this.dispatchersProvider = dispatchersProvider;
    this.retrieverProvider = retrieverProvider;
  }

  @Override
  public GetLocationIdUseCase get() {
    return newInstance(dispatchersProvider.get(), retrieverProvider.get());
  }

  public static GetLocationIdUseCase_Factory create(
      Provider<CoroutineDispatchers> dispatchersProvider,
      Provider<AccountsRetriever> retrieverProvider) {
    return new GetLocationIdUseCase_Factory(dispatchersProvider, retrieverProvider);
  }

  /**
   * Builds the use case straight from resolved dependencies, skipping the providers.
   */
  public static GetLocationIdUseCase newInstance(CoroutineDispatchers dispatchers,
      AccountsRetriever retriever) {
    return new GetLocationIdUseCase(dispatchers, retriever);
  }
}
