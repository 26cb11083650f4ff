/*
 * Builds CheckAgeByTrackIdUseCase for Dagger from dispatchers, an accounts retriever, a
 * check-age-by-track-id request, an environment mapper and an EbsReporter. create and the
 * constructor capture the providers, which are read only inside get(). get() resolves each in that
 * order and hands the values to newInstance for the direct constructor call.
 */
package com.yandex.passport.internal.usecase;

import com.yandex.passport.common.coroutine.CoroutineDispatchers;
import com.yandex.passport.data.network.CheckAgeByTrackIdRequest;
import com.yandex.passport.internal.core.accounts.AccountsRetriever;
import com.yandex.passport.internal.network.mappers.EnvironmentDataMapper;
import com.yandex.passport.internal.report.reporters.EbsReporter;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CheckAgeByTrackIdUseCase_Factory implements Factory<CheckAgeByTrackIdUseCase> {
  /**
   * Kept as providers rather than values, so building this factory does not yet build any
   * dependency.
   */
  private final Provider<CoroutineDispatchers> dispatchersProvider;

  private final Provider<AccountsRetriever> retrieverProvider;

  private final Provider<CheckAgeByTrackIdRequest> requestProvider;

  private final Provider<EnvironmentDataMapper> mapperProvider;

  private final Provider<EbsReporter> reporterProvider;

  public CheckAgeByTrackIdUseCase_Factory(Provider<CoroutineDispatchers> dispatchersProvider,
      Provider<AccountsRetriever> retrieverProvider,
      Provider<CheckAgeByTrackIdRequest> requestProvider,
      Provider<EnvironmentDataMapper> mapperProvider, Provider<EbsReporter> reporterProvider) {
    this.dispatchersProvider = dispatchersProvider;
    this.retrieverProvider = retrieverProvider;
    this.requestProvider = requestProvider;
    this.mapperProvider = mapperProvider;
    this.reporterProvider = reporterProvider;
  }

  @Override
  public CheckAgeByTrackIdUseCase get() {
    // Each invocation yields a separate use case. The dependencies are requested again and are
    // shared only if their providers are scoped.
    return newInstance(dispatchersProvider.get(), retrieverProvider.get(), requestProvider.get(), mapperProvider.get(), reporterProvider.get());
  }

  public static CheckAgeByTrackIdUseCase_Factory create(
      Provider<CoroutineDispatchers> dispatchersProvider,
      Provider<AccountsRetriever> retrieverProvider,
      Provider<CheckAgeByTrackIdRequest> requestProvider,
      Provider<EnvironmentDataMapper> mapperProvider, Provider<EbsReporter> reporterProvider) {
    return new CheckAgeByTrackIdUseCase_Factory(dispatchersProvider, retrieverProvider, requestProvider, mapperProvider, reporterProvider);
  }

  /**
   * Static entry point for callers that already have all five dependencies. The five parameter
   * types are distinct, so misordering the arguments does not compile.
   */
  public static CheckAgeByTrackIdUseCase newInstance(CoroutineDispatchers dispatchers,
      AccountsRetriever accountsRetriever,
      CheckAgeByTrackIdRequest checkAgeByTrackIdRequest,
      EnvironmentDataMapper environmentDataMapper, EbsReporter ebsReporter) {
    return new CheckAgeByTrackIdUseCase(dispatchers, accountsRetriever, checkAgeByTrackIdRequest, environmentDataMapper, ebsReporter);
  }
}
