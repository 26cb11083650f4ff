/*
 * Produces UpdateBadgesConfigUseCase objects wired with dispatchers, a BadgesStorage, a
 * GetBadgesSpecificationRequest, a BadgesReporter and an EnvironmentDataMapper. The five providers
 * stay unresolved until get(), which asks each one once and forwards the results to the
 * constructor through newInstance. BadgesStorage_Factory and GetAllowedBadgesUseCase_Factory work
 * with the same BadgesStorage and BadgesReporter types. Whether they receive the same objects
 * depends on how the providers passed to create are scoped.
 */
package com.yandex.passport.internal.badges;

import com.yandex.passport.common.coroutine.CoroutineDispatchers;
import com.yandex.passport.data.network.GetBadgesSpecificationRequest;
import com.yandex.passport.internal.network.mappers.EnvironmentDataMapper;
import com.yandex.passport.internal.report.reporters.BadgesReporter;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UpdateBadgesConfigUseCase_Factory implements Factory<UpdateBadgesConfigUseCase> {
  private final Provider<CoroutineDispatchers> dispatchersProvider;

  private final Provider<BadgesStorage> storageProvider;

  private final Provider<GetBadgesSpecificationRequest> requestProvider;

  private final Provider<BadgesReporter> reporterProvider;

  private final Provider<EnvironmentDataMapper> mapperProvider;

  public UpdateBadgesConfigUseCase_Factory(Provider<CoroutineDispatchers> dispatchersProvider,
      Provider<BadgesStorage> storageProvider,
      Provider<GetBadgesSpecificationRequest> requestProvider,
      Provider<BadgesReporter> reporterProvider,
      Provider<EnvironmentDataMapper> mapperProvider) {
    this.dispatchersProvider = dispatchersProvider;
    this.storageProvider = storageProvider;
    this.requestProvider = requestProvider;
    this.reporterProvider = reporterProvider;
    this.mapperProvider = mapperProvider;
  }

  @Override
  public UpdateBadgesConfigUseCase get() {
    // Resolution order is dispatchers, storage, request, reporter, mapper. An exception from one
    // provider leaves the providers after it unrequested.
    return newInstance(dispatchersProvider.get(), storageProvider.get(), requestProvider.get(), reporterProvider.get(), mapperProvider.get());
  }

  public static UpdateBadgesConfigUseCase_Factory create(
      Provider<CoroutineDispatchers> dispatchersProvider, Provider<BadgesStorage> storageProvider,
      Provider<GetBadgesSpecificationRequest> requestProvider,
      Provider<BadgesReporter> reporterProvider, Provider<EnvironmentDataMapper> mapperProvider) {
    return new UpdateBadgesConfigUseCase_Factory(dispatchersProvider, storageProvider, requestProvider, reporterProvider, mapperProvider);
  }

  /**
   * Accepts ready-made dependencies for callers that bypass the providers; the parameter order
   * mirrors the constructor.
   */
  public static UpdateBadgesConfigUseCase newInstance(CoroutineDispatchers dispatchers,
      BadgesStorage storage, GetBadgesSpecificationRequest request, BadgesReporter reporter,
      EnvironmentDataMapper mapper) {
    return new UpdateBadgesConfigUseCase(dispatchers, storage, request, reporter, mapper);
  }
}
