/*
 * Produces LimitedDependenciesReportUseCase objects from three providers: an Android Context, the
 * coroutine dispatchers and a DependenciesReporter. create wraps the providers, get resolves all
 * three once per call and passes them to newInstance, which invokes the constructor. The Context
 * comes from whatever its provider returns; this factory does not decide which Context that is.
 */
package com.yandex.passport.internal.usecase;

import android.content.Context;

import com.yandex.passport.common.coroutine.CoroutineDispatchers;
import com.yandex.passport.internal.report.reporters.DependenciesReporter;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Acts as the Provider for this use case wherever it is injected.
 */
public final class LimitedDependenciesReportUseCase_Factory implements Factory<LimitedDependenciesReportUseCase> {
  private final Provider<Context> contextProvider;

  private final Provider<CoroutineDispatchers> dispatchersProvider;

  private final Provider<DependenciesReporter> dependenciesReporterProvider;

  /**
   * Stores the three providers without resolving them, so no Context is obtained until get runs.
   */
  public LimitedDependenciesReportUseCase_Factory(Provider<Context> contextProvider,
      Provider<CoroutineDispatchers> dispatchersProvider,
      Provider<DependenciesReporter> dependenciesReporterProvider) {
    this.contextProvider = contextProvider;
    this.dispatchersProvider = dispatchersProvider;
    this.dependenciesReporterProvider = dependenciesReporterProvider;
  }

  @Override
  public LimitedDependenciesReportUseCase get() {
    return newInstance(contextProvider.get(), dispatchersProvider.get(), dependenciesReporterProvider.get());
  }

  public static LimitedDependenciesReportUseCase_Factory create(
      Provider<Context> contextProvider, Provider<CoroutineDispatchers> dispatchersProvider,
      Provider<DependenciesReporter> dependenciesReporterProvider) {
    return new LimitedDependenciesReportUseCase_Factory(contextProvider, dispatchersProvider, dependenciesReporterProvider);
  }

  /**
   * Direct construction for callers that already hold a Context, dispatchers and reporter.
   */
  public static LimitedDependenciesReportUseCase newInstance(Context context,
      CoroutineDispatchers dispatchers, DependenciesReporter dependenciesReporter) {
    return new LimitedDependenciesReportUseCase(context, dispatchers, dependenciesReporter);
  }
}
