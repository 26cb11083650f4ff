/*
 * Binds a MetricaReporter to the broader Reporter type through ServiceModule.provideReporter, so
 * callers receive a Reporter without depending on the concrete class.
 */
package com.yandex.passport.internal.di.module;

import com.yandex.passport.internal.report.MetricaReporter;
import com.yandex.passport.internal.report.Reporter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ServiceModule_ProvideReporterFactory implements Factory<Reporter> {
  private final ServiceModule module;

  private final Provider<MetricaReporter> reporterProvider;

  public ServiceModule_ProvideReporterFactory(ServiceModule module,
      Provider<MetricaReporter> reporterProvider) {
    this.module = module;
    this.reporterProvider = reporterProvider;
  }

  @Override
  public Reporter get() {
    // The MetricaReporter is resolved on each call and handed to the module method through the
    // static proxy.
    return proxyProvideReporter(module, reporterProvider.get());
  }

  public static ServiceModule_ProvideReporterFactory create(ServiceModule module,
      Provider<MetricaReporter> reporterProvider) {
    return new ServiceModule_ProvideReporterFactory(module, reporterProvider);
  }

  public static Reporter proxyProvideReporter(ServiceModule instance,
      MetricaReporter reporter) {
    // Any null result becomes a NullPointerException and never reaches the caller.
    return Preconditions.checkNotNullFromProvides(instance.provideReporter(reporter));
  }
}
