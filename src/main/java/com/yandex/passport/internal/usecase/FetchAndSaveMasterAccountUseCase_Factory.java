/*
 * Builds FetchAndSaveMasterAccountUseCase objects for Dagger from three providers: dispatchers,
 * FetchMasterAccountUseCase and AccountsSaver. get() resolves them and passes them to newInstance,
 * which constructs a new use case. The FetchMasterAccountUseCase can come from
 * FetchMasterAccountUseCase_Factory, and this factory's output feeds
 * AuthorizeByMailOAuthTaskIdUseCase_Factory.
 */
package com.yandex.passport.internal.usecase;

import com.yandex.passport.common.coroutine.CoroutineDispatchers;
import com.yandex.passport.internal.core.accounts.AccountsSaver;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FetchAndSaveMasterAccountUseCase_Factory implements Factory<FetchAndSaveMasterAccountUseCase> {
  private final Provider<CoroutineDispatchers> dispatchersProvider;

  /**
   * When backed by FetchMasterAccountUseCase_Factory, each get() here also triggers that factory's
   * five provider lookups.
   */
  private final Provider<FetchMasterAccountUseCase> fetchMasterAccountProvider;

  private final Provider<AccountsSaver> saverProvider;

  public FetchAndSaveMasterAccountUseCase_Factory(Provider<CoroutineDispatchers> dispatchersProvider,
      Provider<FetchMasterAccountUseCase> fetchMasterAccountProvider,
      Provider<AccountsSaver> saverProvider) {
    this.dispatchersProvider = dispatchersProvider;
    this.fetchMasterAccountProvider = fetchMasterAccountProvider;
    this.saverProvider = saverProvider;
  }

  @Override
  public FetchAndSaveMasterAccountUseCase get() {
    // Order of lookup is dispatchers, fetch use case, saver. If the saver provider throws, the
    // fetch use case has already been built but is dropped along with the failed call.
    return newInstance(dispatchersProvider.get(), fetchMasterAccountProvider.get(), saverProvider.get());
  }

  public static FetchAndSaveMasterAccountUseCase_Factory create(
      Provider<CoroutineDispatchers> dispatchersProvider,
      Provider<FetchMasterAccountUseCase> fetchMasterAccountProvider,
      Provider<AccountsSaver> saverProvider) {
    return new FetchAndSaveMasterAccountUseCase_Factory(dispatchersProvider, fetchMasterAccountProvider, saverProvider);
  }

  /**
   * The parameter order mirrors the FetchAndSaveMasterAccountUseCase constructor; changes there
   * must be repeated here and in get().
   */
  public static FetchAndSaveMasterAccountUseCase newInstance(CoroutineDispatchers dispatchers,
      FetchMasterAccountUseCase fetchMasterAccountUseCase, AccountsSaver saver) {
    return new FetchAndSaveMasterAccountUseCase(dispatchers, fetchMasterAccountUseCase, saver);
  }
}
