/*
 * Builds FetchAndSaveModernAccountUseCase for Dagger from dispatchers, a FetchMasterAccountUseCase
 * and an AccountsSaver. Its fields, get() and newInstance match the authorize-by-master-token
 * factory, but the result is a different use case type.
 */
package com.yandex.passport.internal.usecase;

import com.yandex.passport.common.coroutine.CoroutineDispatchers;
import com.yandex.passport.internal.core.accounts.AccountsSaver;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FetchAndSaveModernAccountUseCase_Factory implements Factory<FetchAndSaveModernAccountUseCase> {
  private final Provider<CoroutineDispatchers> dispatchersProvider;

  /**
   * Typed as FetchMasterAccountUseCase. Only the type, not the field or parameter name, decides
   * what the caller of create must supply.
   */
  private final Provider<FetchMasterAccountUseCase> fetchModernAccountUseCaseProvider;

  private final Provider<AccountsSaver> saverProvider;

  public FetchAndSaveModernAccountUseCase_Factory(Provider<CoroutineDispatchers> dispatchersProvider,
      Provider<FetchMasterAccountUseCase> fetchModernAccountUseCaseProvider, Provider<AccountsSaver> saverProvider) {
    this.dispatchersProvider = dispatchersProvider;
    this.fetchModernAccountUseCaseProvider = fetchModernAccountUseCaseProvider;
    this.saverProvider = saverProvider;
  }

  @Override
  public FetchAndSaveModernAccountUseCase get() {
    // All three providers are queried in declaration order on every call, producing a new use case
    // each time.
    return newInstance(dispatchersProvider.get(), fetchModernAccountUseCaseProvider.get(), saverProvider.get());
  }

  public static FetchAndSaveModernAccountUseCase_Factory create(
      Provider<CoroutineDispatchers> dispatchersProvider,
      Provider<FetchMasterAccountUseCase> fetchModernAccountUseCaseProvider, Provider<AccountsSaver> saverProvider) {
    return new FetchAndSaveModernAccountUseCase_Factory(dispatchersProvider, fetchModernAccountUseCaseProvider, saverProvider);
  }

  /**
   * Constructs the use case directly from already-resolved dependencies.
   */
  public static FetchAndSaveModernAccountUseCase newInstance(CoroutineDispatchers dispatchers,
      FetchMasterAccountUseCase fetchModernAccountUseCase, AccountsSaver accountsSaver) {
    return new FetchAndSaveModernAccountUseCase(dispatchers, fetchModernAccountUseCase, accountsSaver);
  }
}
