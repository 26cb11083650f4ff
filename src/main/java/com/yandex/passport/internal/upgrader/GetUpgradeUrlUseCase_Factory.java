/*
 * Hands Dagger a GetUpgradeUrlUseCase built from an accounts retriever, a complete-status request,
 * an environment mapper and context utils. create stores the four providers, and get() resolves
 * them in that order and passes the values to newInstance, which invokes the use-case constructor.
 * Unlike the status factory, no dispatchers or reporter are involved.
 */
package com.yandex.passport.internal.upgrader;

import com.yandex.passport.data.network.CompleteStatusRequest;
import com.yandex.passport.internal.ContextUtils;
import com.yandex.passport.internal.core.accounts.AccountsRetriever;
import com.yandex.passport.internal.network.mappers.EnvironmentDataMapper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GetUpgradeUrlUseCase_Factory implements Factory<GetUpgradeUrlUseCase> {
  private final Provider<AccountsRetriever> retrieverProvider;

  private final Provider<CompleteStatusRequest> requestProvider;

  private final Provider<EnvironmentDataMapper> mapperProvider;

  private final Provider<ContextUtils> utilsProvider;

  public GetUpgradeUrlUseCase_Factory(Provider<AccountsRetriever> retrieverProvider,
      Provider<CompleteStatusRequest> requestProvider,
      Provider<EnvironmentDataMapper> mapperProvider, Provider<ContextUtils> utilsProvider) {
    this.retrieverProvider = retrieverProvider;
    this.requestProvider = requestProvider;
    this.mapperProvider = mapperProvider;
    this.utilsProvider = utilsProvider;
  }

  @Override
  public GetUpgradeUrlUseCase get() {
    // Every call returns a new use case. The four dependencies are requested again each time, so
    // whether they are shared depends on provider scope.
    return newInstance(retrieverProvider.get(), requestProvider.get(), mapperProvider.get(), utilsProvider.get());
  }

  public static GetUpgradeUrlUseCase_Factory create(
      Provider<AccountsRetriever> retrieverProvider,
      Provider<CompleteStatusRequest> requestProvider,
      Provider<EnvironmentDataMapper> mapperProvider, Provider<ContextUtils> utilsProvider) {
    return new GetUpgradeUrlUseCase_Factory(retrieverProvider, requestProvider, mapperProvider, utilsProvider);
  }

  /**
   * Static, so callers that already hold the dependencies can construct the use case without
   * providers.
   */
  public static GetUpgradeUrlUseCase newInstance(AccountsRetriever retriever,
      CompleteStatusRequest request, EnvironmentDataMapper mapper, ContextUtils utils) {
    return new GetUpgradeUrlUseCase(retriever, request, mapper, utils);
  }
}
