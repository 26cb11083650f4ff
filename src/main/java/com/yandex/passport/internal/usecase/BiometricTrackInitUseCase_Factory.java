/*
 * Supplies BiometricTrackInitUseCase to Dagger from five providers: dispatchers, accounts
 * retriever, biometric track-init request, environment mapper and EbsReporter. The factory stores
 * the providers without resolving them. get() resolves all five in that order and forwards them to
 * newInstance, which calls the use-case constructor, so the use case and its dependencies exist
 * only after the first get().
 */
package com.yandex.passport.internal.usecase;

import com.yandex.passport.common.coroutine.CoroutineDispatchers;
import com.yandex.passport.data.network.BiometricTrackInitRequest;
import com.yandex.passport.internal.core.accounts.AccountsRetriever;
import com.yandex.passport.internal.network.mappers.EnvironmentDataMapper;
import com.yandex.passport.internal.report.reporters.EbsReporter;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class BiometricTrackInitUseCase_Factory implements Factory<BiometricTrackInitUseCase> {
  private final Provider<CoroutineDispatchers> dispatchersProvider;

  /**
   * These five fields line up with the constructor, create and newInstance parameters. Adding a
   * dependency to the use case means changing all of those places, plus the argument list in
   * get().
   */
  private final Provider<AccountsRetriever> retrieverProvider;

  private final Provider<BiometricTrackInitRequest> requestProvider;

  private final Provider<EnvironmentDataMapper> mapperProvider;

  private final Provider<EbsReporter> reporterProvider;

  public BiometricTrackInitUseCase_Factory(Provider<CoroutineDispatchers> dispatchersProvider,
      Provider<AccountsRetriever> retrieverProvider,
      Provider<BiometricTrackInitRequest> requestProvider,
      Provider<EnvironmentDataMapper> mapperProvider, Provider<EbsReporter> reporterProvider) {
    this.dispatchersProvider = dispatchersProvider;
    this.retrieverProvider = retrieverProvider;
    this.requestProvider = requestProvider;
    this.mapperProvider = mapperProvider;
    this.reporterProvider = reporterProvider;
  }

  @Override
  public BiometricTrackInitUseCase get() {
    // A fresh use case is built per call. Whether the dependency objects are shared comes from
    // each provider's scope, not from this factory.
    return newInstance(dispatchersProvider.get(), retrieverProvider.get(), requestProvider.get(), mapperProvider.get(), reporterProvider.get());
  }

  public static BiometricTrackInitUseCase_Factory create(
      Provider<CoroutineDispatchers> dispatchersProvider,
      Provider<AccountsRetriever> retrieverProvider,
      Provider<BiometricTrackInitRequest> requestProvider,
      Provider<EnvironmentDataMapper> mapperProvider, Provider<EbsReporter> reporterProvider) {
    return new BiometricTrackInitUseCase_Factory(dispatchersProvider, retrieverProvider, requestProvider, mapperProvider, reporterProvider);
  }

  /**
   * The parameters have five distinct types, so reordering the arguments in get() is a compile
   * error.
   */
  public static BiometricTrackInitUseCase newInstance(CoroutineDispatchers dispatchers,
      AccountsRetriever accountsRetriever,
      BiometricTrackInitRequest biometricTrackInitRequest,
      EnvironmentDataMapper environmentDataMapper, EbsReporter ebsReporter) {
    return new BiometricTrackInitUseCase(dispatchers, accountsRetriever, biometricTrackInitRequest, environmentDataMapper, ebsReporter);
  }
}
