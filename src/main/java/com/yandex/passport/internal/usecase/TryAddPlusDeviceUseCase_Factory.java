/*
 * Supplies TryAddPlusDeviceUseCase instances from five providers: coroutine dispatchers, the
 * add-device request, an accounts retriever, an environment data mapper and a
 * ManagingPlusDevicesReporter. The constructor and create only capture the providers. get()
 * resolves each one once and passes the results to newInstance, which holds the single constructor
 * call and returns a new use case every time.
 */
package com.yandex.passport.internal.usecase;

import com.yandex.passport.common.coroutine.CoroutineDispatchers;
import com.yandex.passport.data.network.TryAddPlusDeviceRequest;
import com.yandex.passport.internal.core.accounts.AccountsRetriever;
import com.yandex.passport.internal.network.mappers.EnvironmentDataMapper;
import com.yandex.passport.internal.report.reporters.ManagingPlusDevicesReporter;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TryAddPlusDeviceUseCase_Factory implements Factory<TryAddPlusDeviceUseCase> {
  private final Provider<CoroutineDispatchers> dispatchersProvider;

  private final Provider<TryAddPlusDeviceRequest> requestProvider;

  private final Provider<AccountsRetriever> retrieverProvider;

  private final Provider<EnvironmentDataMapper> mapperProvider;

  private final Provider<ManagingPlusDevicesReporter> reporterProvider;

  /**
   * The request provider comes before the retriever, unlike the other factories here; this order
   * is repeated in create, get() and newInstance to match TryAddPlusDeviceUseCase's constructor.
   */
  public TryAddPlusDeviceUseCase_Factory(Provider<CoroutineDispatchers> dispatchersProvider,
      Provider<TryAddPlusDeviceRequest> requestProvider,
      Provider<AccountsRetriever> retrieverProvider, Provider<EnvironmentDataMapper> mapperProvider,
      Provider<ManagingPlusDevicesReporter> reporterProvider) {
    this.dispatchersProvider = dispatchersProvider;
    this.requestProvider = requestProvider;
    this.retrieverProvider = retrieverProvider;
    this.mapperProvider = mapperProvider;
    this.reporterProvider = reporterProvider;
  }

  @Override
  public TryAddPlusDeviceUseCase get() {
    // Each invocation calls all five providers and builds a fresh use case; this class keeps no
    // instance between calls.
    return newInstance(dispatchersProvider.get(), requestProvider.get(), retrieverProvider.get(), mapperProvider.get(), reporterProvider.get());
  }

  public static TryAddPlusDeviceUseCase_Factory create(
      Provider<CoroutineDispatchers> dispatchersProvider,
      Provider<TryAddPlusDeviceRequest> requestProvider,
      Provider<AccountsRetriever> retrieverProvider, Provider<EnvironmentDataMapper> mapperProvider,
      Provider<ManagingPlusDevicesReporter> reporterProvider) {
    return new TryAddPlusDeviceUseCase_Factory(dispatchersProvider, requestProvider, retrieverProvider, mapperProvider, reporterProvider);
  }

  /**
   * Usable directly when the caller already holds the five dependencies, with no Provider
   * involved.
   */
  public static TryAddPlusDeviceUseCase newInstance(CoroutineDispatchers dispatchers,
      TryAddPlusDeviceRequest request, AccountsRetriever retriever, EnvironmentDataMapper mapper,
      ManagingPlusDevicesReporter reporter) {
    return new TryAddPlusDeviceUseCase(dispatchers, request, retriever, mapper, reporter);
  }
}
