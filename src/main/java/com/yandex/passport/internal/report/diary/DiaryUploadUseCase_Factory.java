/*
 * Builds DiaryUploadUseCase objects from CoroutineDispatchers, a FlagRepository, a
 * DiaryUploadDaoWrapper, a Clock and a DiaryReporter. Building the factory only records the five
 * providers. get() resolves them in parameter order and calls newInstance, so a new use case is
 * made on every call. Its wrapper and reporter are types that DiaryUploadDaoWrapper_Factory and
 * DiaryReporter_Factory in this package can build.
 */
package com.yandex.passport.internal.report.diary;

import com.yandex.passport.common.Clock;
import com.yandex.passport.common.coroutine.CoroutineDispatchers;
import com.yandex.passport.internal.flags.FlagRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DiaryUploadUseCase_Factory implements Factory<DiaryUploadUseCase> {
  private final Provider<CoroutineDispatchers> dispatchersProvider;

  private final Provider<FlagRepository> flagRepositoryProvider;

  /**
   * Yields the DiaryUploadDaoWrapper passed third to the use case constructor.
   */
  private final Provider<DiaryUploadDaoWrapper> wrapperProvider;

  private final Provider<Clock> clockProvider;

  /**
   * Yields the DiaryReporter that the use case receives last; the provider is read only in get().
   */
  private final Provider<DiaryReporter> reporterProvider;

  public DiaryUploadUseCase_Factory(Provider<CoroutineDispatchers> dispatchersProvider,
      Provider<FlagRepository> flagRepositoryProvider,
      Provider<DiaryUploadDaoWrapper> wrapperProvider, Provider<Clock> clockProvider,
      Provider<DiaryReporter> reporterProvider) {
    this.dispatchersProvider = dispatchersProvider;
    this.flagRepositoryProvider = flagRepositoryProvider;
    this.wrapperProvider = wrapperProvider;
    this.clockProvider = clockProvider;
    this.reporterProvider = reporterProvider;
  }

  public static DiaryUploadUseCase_Factory create(Provider<CoroutineDispatchers> dispatchersProvider,
      Provider<FlagRepository> flagRepositoryProvider,
      Provider<DiaryUploadDaoWrapper> wrapperProvider, Provider<Clock> clockProvider,
      Provider<DiaryReporter> reporterProvider) {
    return new DiaryUploadUseCase_Factory(dispatchersProvider, flagRepositoryProvider, wrapperProvider, clockProvider, reporterProvider);
  }

  public static DiaryUploadUseCase newInstance(CoroutineDispatchers dispatchers,
      FlagRepository flagRepository, DiaryUploadDaoWrapper wrapper, Clock clock,
      DiaryReporter reporter) {
    return new DiaryUploadUseCase(dispatchers, flagRepository, wrapper, clock, reporter);
  }

  @Override
  public DiaryUploadUseCase get() {
    return newInstance(dispatchersProvider.get(), flagRepositoryProvider.get(), wrapperProvider.get(), clockProvider.get(), reporterProvider.get());
  }
}
