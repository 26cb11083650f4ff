/*
 * Supplies GetUpgradeStatusUseCase to Dagger from seven providers: dispatchers, accounts
 * retriever, complete-status request, context utils, stash updater, reporter and environment
 * mapper. Construction is deferred, because the factory only keeps the providers. Each get()
 * resolves them in that fixed order and passes the values to newInstance, which calls the use-case
 * constructor.
 */
package com.yandex.passport.internal.upgrader;

import com.yandex.passport.common.coroutine.CoroutineDispatchers;
import com.yandex.passport.data.network.CompleteStatusRequest;
import com.yandex.passport.internal.ContextUtils;
import com.yandex.passport.internal.core.accounts.AccountsRetriever;
import com.yandex.passport.internal.network.mappers.EnvironmentDataMapper;
import com.yandex.passport.internal.report.reporters.AccountUpgradeReporter;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GetUpgradeStatusUseCase_Factory implements Factory<GetUpgradeStatusUseCase> {
  /**
   * The provider fields mirror the constructor parameters one to one. A new dependency needs a
   * field, a constructor parameter, a create parameter, and an argument in both get() and
   * newInstance.
   */
  private final Provider<CoroutineDispatchers> dispatchersProvider;

  private final Provider<AccountsRetriever> retrieverProvider;

  private final Provider<CompleteStatusRequest> requestProvider;

  private final Provider<ContextUtils> utilsProvider;

  private final Provider<UpgradeStatusStashUpdater> updaterProvider;

  private final Provider<AccountUpgradeReporter> reporterProvider;

  private final Provider<EnvironmentDataMapper> mapperProvider;

  public GetUpgradeStatusUseCase_Factory(Provider<CoroutineDispatchers> dispatchersProvider,
      Provider<AccountsRetriever> retrieverProvider,
      Provider<CompleteStatusRequest> requestProvider, Provider<ContextUtils> utilsProvider,
      Provider<UpgradeStatusStashUpdater> updaterProvider,
      Provider<AccountUpgradeReporter> reporterProvider,
      Provider<EnvironmentDataMapper> mapperProvider) {
    this.dispatchersProvider = dispatchersProvider;
    this.retrieverProvider = retrieverProvider;
    this.requestProvider = requestProvider;
    this.utilsProvider = utilsProvider;
    this.updaterProvider = updaterProvider;
    this.reporterProvider = reporterProvider;
    this.mapperProvider = mapperProvider;
  }

  @Override
  public GetUpgradeStatusUseCase get() {
    // A fresh use case is built on every call, while each dependency object is fresh or shared
    // according to its provider's own scope.
    return newInstance(dispatchersProvider.get(), retrieverProvider.get(), requestProvider.get(), utilsProvider.get(), updaterProvider.get(), reporterProvider.get(), mapperProvider.get());
  }

  public static GetUpgradeStatusUseCase_Factory create(
      Provider<CoroutineDispatchers> dispatchersProvider,
      Provider<AccountsRetriever> retrieverProvider,
      Provider<CompleteStatusRequest> requestProvider, Provider<ContextUtils> utilsProvider,
      Provider<UpgradeStatusStashUpdater> updaterProvider,
      Provider<AccountUpgradeReporter> reporterProvider,
      Provider<EnvironmentDataMapper> mapperProvider) {
    return new GetUpgradeStatusUseCase_Factory(dispatchersProvider, retrieverProvider, requestProvider, utilsProvider, updaterProvider, reporterProvider, mapperProvider);
  }

  /**
   * Arguments are passed positionally in the order given here. Because the seven parameter types
   * all differ, swapping two arguments in get() fails to compile.
   */
  public static GetUpgradeStatusUseCase newInstance(CoroutineDispatchers dispatchers,
      AccountsRetriever retriever, CompleteStatusRequest request, ContextUtils utils,
      UpgradeStatusStashUpdater updater, AccountUpgradeReporter reporter, EnvironmentDataMapper mapper) {
    return new GetUpgradeStatusUseCase(dispatchers, retriever, request, utils, updater, reporter, mapper);
  }
}
