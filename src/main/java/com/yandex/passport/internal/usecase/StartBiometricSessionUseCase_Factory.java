/*
 * Supplies StartBiometricSessionUseCase instances from six providers: coroutine dispatchers, an
 * accounts retriever, the network request, an environment data mapper, an EbsConfigStorage and an
 * EbsReporter. The providers stay unresolved until get(), which fetches each one once and forwards
 * the results to newInstance. newInstance is the only place that calls the use case constructor.
 * create is a static equivalent of the public constructor.
 */
package com.yandex.passport.internal.usecase;

import com.yandex.passport.common.coroutine.CoroutineDispatchers;
import com.yandex.passport.data.network.StartBiometricSessionRequest;
import com.yandex.passport.internal.config.EbsConfigStorage;
import com.yandex.passport.internal.core.accounts.AccountsRetriever;
import com.yandex.passport.internal.network.mappers.EnvironmentDataMapper;
import com.yandex.passport.internal.report.reporters.EbsReporter;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class StartBiometricSessionUseCase_Factory implements Factory<StartBiometricSessionUseCase> {
  private final Provider<CoroutineDispatchers> dispatchersProvider;

  private final Provider<AccountsRetriever> retrieverProvider;

  private final Provider<StartBiometricSessionRequest> requestProvider;

  private final Provider<EnvironmentDataMapper> mapperProvider;

  private final Provider<EbsConfigStorage> storageProvider;

  private final Provider<EbsReporter> reporterProvider;

  /**
   * Keeps the six providers exactly as given; nothing is resolved or validated at construction
   * time.
   */
  public StartBiometricSessionUseCase_Factory(Provider<CoroutineDispatchers> dispatchersProvider,
      Provider<AccountsRetriever> retrieverProvider,
      Provider<StartBiometricSessionRequest> requestProvider,
      Provider<EnvironmentDataMapper> mapperProvider, Provider<EbsConfigStorage> storageProvider,
      Provider<EbsReporter> reporterProvider) {
    this.dispatchersProvider = dispatchersProvider;
    this.retrieverProvider = retrieverProvider;
    this.requestProvider = requestProvider;
    this.mapperProvider = mapperProvider;
    this.storageProvider = storageProvider;
    this.reporterProvider = reporterProvider;
  }

  @Override
  public StartBiometricSessionUseCase get() {
    // Calls every provider in field order on each invocation, so a provider that builds a new
    // object per call yields new dependencies for every use case made here.
    return newInstance(dispatchersProvider.get(), retrieverProvider.get(), requestProvider.get(), mapperProvider.get(), storageProvider.get(), reporterProvider.get());
  }

  public static StartBiometricSessionUseCase_Factory create(
      Provider<CoroutineDispatchers> dispatchersProvider,
      Provider<AccountsRetriever> retrieverProvider,
      Provider<StartBiometricSessionRequest> requestProvider,
      Provider<EnvironmentDataMapper> mapperProvider, Provider<EbsConfigStorage> storageProvider,
      Provider<EbsReporter> reporterProvider) {
    return new StartBiometricSessionUseCase_Factory(dispatchersProvider, retrieverProvider, requestProvider, mapperProvider, storageProvider, reporterProvider);
  }

  /**
   * Can be called without any Provider when the caller already holds the six objects. The
   * parameters follow the order of StartBiometricSessionUseCase's constructor.
   */
  public static StartBiometricSessionUseCase newInstance(CoroutineDispatchers dispatchers,
      AccountsRetriever retriever, StartBiometricSessionRequest request,
      EnvironmentDataMapper mapper, EbsConfigStorage storage, EbsReporter reporter) {
    return new StartBiometricSessionUseCase(dispatchers, retriever, request, mapper, storage, reporter);
  }
}
