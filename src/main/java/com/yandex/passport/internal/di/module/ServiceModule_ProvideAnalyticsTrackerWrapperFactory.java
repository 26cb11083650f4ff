/*
 * Wraps an AppMetrica IReporterYandex into an AnalyticsTrackerWrapper through
 * ServiceModule.provideAnalyticsTrackerWrapper, fetching the reporter from its Provider on each
 * get().
 */
package com.yandex.passport.internal.di.module;

import com.yandex.passport.internal.analytics.AnalyticsTrackerWrapper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.appmetrica.analytics.IReporterYandex;

import javax.inject.Provider;

public final class ServiceModule_ProvideAnalyticsTrackerWrapperFactory implements Factory<AnalyticsTrackerWrapper> {
  private final ServiceModule module;

  private final Provider<IReporterYandex> reporterProvider;

  public ServiceModule_ProvideAnalyticsTrackerWrapperFactory(ServiceModule module,
      Provider<IReporterYandex> reporterProvider) {
    this.module = module;
    this.reporterProvider = reporterProvider;
  }

  @Override
  public AnalyticsTrackerWrapper get() {
    // The module is called again on every get(), so whether the same wrapper comes back depends
    // only on the module method.
    return proxyProvideAnalyticsTrackerWrapper(module, reporterProvider.get());
  }

  public static ServiceModule_ProvideAnalyticsTrackerWrapperFactory create(ServiceModule module,
      Provider<IReporterYandex> reporterProvider) {
    return new ServiceModule_ProvideAnalyticsTrackerWrapperFactory(module, reporterProvider);
  }

  public static AnalyticsTrackerWrapper proxyProvideAnalyticsTrackerWrapper(ServiceModule instance,
      IReporterYandex reporter) {
    // Throws NullPointerException when the module yields null, which keeps the binding non-null.
    return Preconditions.checkNotNullFromProvides(instance.provideAnalyticsTrackerWrapper(reporter));
  }
}
