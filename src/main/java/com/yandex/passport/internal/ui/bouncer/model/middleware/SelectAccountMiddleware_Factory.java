/*
 * Builds SelectAccountMiddleware around a BadgesReporter pulled from the stored provider on each
 * get(), returning a new middleware per call.
 */
package com.yandex.passport.internal.ui.bouncer.model.middleware;

import com.yandex.passport.internal.report.reporters.BadgesReporter;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SelectAccountMiddleware_Factory implements Factory<SelectAccountMiddleware> {
  private final Provider<BadgesReporter> reporterProvider;

  public SelectAccountMiddleware_Factory(Provider<BadgesReporter> reporterProvider) {
    this.reporterProvider = reporterProvider;
  }

  @Override
  public SelectAccountMiddleware get() {
    return newInstance(reporterProvider.get());
  }

  /**
   * Unlike the holder-backed factories, create() allocates a new factory each time, because each
   * one carries its own reporter provider.
   */
  public static SelectAccountMiddleware_Factory create(
      Provider<BadgesReporter> reporterProvider) {
    return new SelectAccountMiddleware_Factory(reporterProvider);
  }

  public static SelectAccountMiddleware newInstance(BadgesReporter reporter) {
    return new SelectAccountMiddleware(reporter);
  }
}
