/*
 * Supplies EnvironmentReporter instances: get() fetches an IReporterYandex from the stored
 * provider at call time and wraps it through newInstance, building a new reporter on each call.
 */
package com.yandex.passport.internal.report;

import dagger.internal.Factory;

import io.appmetrica.analytics.IReporterYandex;

import javax.inject.Provider;

public final class EnvironmentReporter_Factory implements Factory<EnvironmentReporter> {
  private final Provider<IReporterYandex> yandexReporterProvider;

  /**
   * Stores the provider without calling it, so a null provider only fails later, with a
   * NullPointerException in get().
   */
  public EnvironmentReporter_Factory(Provider<IReporterYandex> yandexReporterProvider) {
    this.yandexReporterProvider = yandexReporterProvider;
  }

  public static EnvironmentReporter_Factory create(Provider<IReporterYandex> yandexReporterProvider) {
    return new EnvironmentReporter_Factory(yandexReporterProvider);
  }

  public static EnvironmentReporter newInstance(IReporterYandex yandexReporter) {
    return new EnvironmentReporter(yandexReporter);
  }

  @Override
  public EnvironmentReporter get() {
    return newInstance(yandexReporterProvider.get());
  }
}
