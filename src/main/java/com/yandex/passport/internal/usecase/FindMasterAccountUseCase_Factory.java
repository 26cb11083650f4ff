/*
 * Builds FindMasterAccountUseCase objects for Dagger from a dispatchers provider and an
 * AccountsRetriever provider. get() resolves both and passes them to newInstance, which constructs
 * a new use case on each call. create() only wraps the providers.
 */
package com.yandex.passport.internal.usecase;

import com.yandex.passport.common.coroutine.CoroutineDispatchers;
import com.yandex.passport.internal.core.accounts.AccountsRetriever;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FindMasterAccountUseCase_Factory implements Factory<FindMasterAccountUseCase> {
  private final Provider<CoroutineDispatchers> dispatchersProvider;

  private final Provider<AccountsRetriever> retrieverProvider;

  public FindMasterAccountUseCase_Factory(Provider<CoroutineDispatchers> dispatchersProvider,
      Provider<AccountsRetriever> retrieverProvider) {
    this.dispatchersProvider = dispatchersProvider;
    this.retrieverProvider = retrieverProvider;
  }

  @Override
  public FindMasterAccountUseCase get() {
    // Dispatchers are resolved before the retriever. If either provider throws, the exception
    // leaves get() and no use case exists.
    return newInstance(dispatchersProvider.get(), retrieverProvider.get());
  }

  public static FindMasterAccountUseCase_Factory create(
      Provider<CoroutineDispatchers> dispatchersProvider,
      Provider<AccountsRetriever> retrieverProvider) {
    return new FindMasterAccountUseCase_Factory(dispatchersProvider, retrieverProvider);
  }

  public static FindMasterAccountUseCase newInstance(CoroutineDispatchers dispatchers,
      AccountsRetriever retriever) {
    // The parameter order follows the FindMasterAccountUseCase constructor and must be changed
    // along with it.
    return new FindMasterAccountUseCase(dispatchers, retriever);
  }
}
