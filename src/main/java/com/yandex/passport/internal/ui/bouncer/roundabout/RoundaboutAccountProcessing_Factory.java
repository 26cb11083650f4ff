/*
 * Creates RoundaboutAccountProcessing from coroutine dispatchers, the roundabout adapter, a
 * bouncer reporter and the flag repository, each taken from a provider when get runs.
 * DaggerRoundaboutComponent places it behind DoubleCheck and gives it the same scoped adapter
 * provider as RoundaboutInnerUi, so processing and the inner UI work with one adapter.
 */
package com.yandex.passport.internal.ui.bouncer.roundabout;

import com.yandex.passport.common.coroutine.CoroutineDispatchers;
import com.yandex.passport.internal.flags.FlagRepository;
import com.yandex.passport.internal.report.reporters.BouncerReporter;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RoundaboutAccountProcessing_Factory implements Factory<RoundaboutAccountProcessing> {
  private final Provider<CoroutineDispatchers> dispatchersProvider;

  private final Provider<RoundaboutAdapter> adapterProvider;

  private final Provider<BouncerReporter> reporterProvider;

  private final Provider<FlagRepository> flagRepositoryProvider;

  public RoundaboutAccountProcessing_Factory(Provider<CoroutineDispatchers> dispatchersProvider,
      Provider<RoundaboutAdapter> adapterProvider, Provider<BouncerReporter> reporterProvider,
      Provider<FlagRepository> flagRepositoryProvider) {
    this.dispatchersProvider = dispatchersProvider;
    this.adapterProvider = adapterProvider;
    this.reporterProvider = reporterProvider;
    this.flagRepositoryProvider = flagRepositoryProvider;
  }

  @Override
  public RoundaboutAccountProcessing get() {
    // Resolving the adapter here creates it if neither this factory nor the inner UI has done so
    // yet. Later resolutions return the cached adapter.
    return newInstance(dispatchersProvider.get(), adapterProvider.get(), reporterProvider.get(), flagRepositoryProvider.get());
  }

  public static RoundaboutAccountProcessing_Factory create(
      Provider<CoroutineDispatchers> dispatchersProvider,
      Provider<RoundaboutAdapter> adapterProvider, Provider<BouncerReporter> reporterProvider,
      Provider<FlagRepository> flagRepositoryProvider) {
    return new RoundaboutAccountProcessing_Factory(dispatchersProvider, adapterProvider, reporterProvider, flagRepositoryProvider);
  }

  /**
   * Direct construction path, also used by get.
   */
  public static RoundaboutAccountProcessing newInstance(CoroutineDispatchers dispatchers,
      RoundaboutAdapter adapter, BouncerReporter reporter, FlagRepository flagRepository) {
    return new RoundaboutAccountProcessing(dispatchers, adapter, reporter, flagRepository);
  }
}
