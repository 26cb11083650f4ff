/*
 * Produces AuthorizeByMasterTokenUseCase for Dagger from dispatchers, a FetchMasterAccountUseCase
 * and an accounts saver. The providers stay unresolved until get(), which pulls one value from
 * each and passes them to newInstance, the direct constructor call.
 */
package com.yandex.passport.internal.usecase;

import com.yandex.passport.common.coroutine.CoroutineDispatchers;
import com.yandex.passport.internal.core.accounts.AccountsSaver;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AuthorizeByMasterTokenUseCase_Factory implements Factory<AuthorizeByMasterTokenUseCase> {
  private final Provider<CoroutineDispatchers> dispatchersProvider;

  /**
   * Holds a FetchMasterAccountUseCase provider; the field name has no effect on what is injected,
   * since only the type passed to create decides that.
   */
  private final Provider<FetchMasterAccountUseCase> fetchModernAccountUseCaseProvider;

  private final Provider<AccountsSaver> saverProvider;

  public AuthorizeByMasterTokenUseCase_Factory(Provider<CoroutineDispatchers> dispatchersProvider,
      Provider<FetchMasterAccountUseCase> fetchModernAccountUseCaseProvider, Provider<AccountsSaver> saverProvider) {
    this.dispatchersProvider = dispatchersProvider;
    this.fetchModernAccountUseCaseProvider = fetchModernAccountUseCaseProvider;
    this.saverProvider = saverProvider;
  }

  @Override
  public AuthorizeByMasterTokenUseCase get() {
    // Each call builds a new use case and requests all three dependencies again, in declaration
    // order.
    return newInstance(dispatchersProvider.get(), fetchModernAccountUseCaseProvider.get(), saverProvider.get());
  }

  public static AuthorizeByMasterTokenUseCase_Factory create(
      Provider<CoroutineDispatchers> dispatchersProvider,
      Provider<FetchMasterAccountUseCase> fetchModernAccountUseCaseProvider, Provider<AccountsSaver> saverProvider) {
    return new AuthorizeByMasterTokenUseCase_Factory(dispatchersProvider, fetchModernAccountUseCaseProvider, saverProvider);
  }

  /**
   * Usable without Dagger when the three dependencies are already at hand.
   */
  public static AuthorizeByMasterTokenUseCase newInstance(CoroutineDispatchers dispatchers,
      FetchMasterAccountUseCase fetchModernAccountUseCase, AccountsSaver accountsSaver) {
    return new AuthorizeByMasterTokenUseCase(dispatchers, fetchModernAccountUseCase, accountsSaver);
  }
}
