/*
 * Dagger factory for SelectChildMiddleware, whose only dependency is a BadgesReporter. get pulls
 * the reporter from its provider, and newInstance constructs the middleware around it.
 */
package com.yandex.passport.internal.ui.bouncer.model.middleware;

import com.yandex.passport.internal.report.reporters.BadgesReporter;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SelectChildMiddleware_Factory implements Factory<SelectChildMiddleware> {
  private final Provider<BadgesReporter> reporterProvider;

  public SelectChildMiddleware_Factory(Provider<BadgesReporter> reporterProvider) {
    this.reporterProvider = reporterProvider;
  }

  @Override
  public SelectChildMiddleware get() {
    // A new middleware is built on every get; whether the reporter is shared depends on the
    // provider.
    return newInstance(reporterProvider.get());
  }

  public static SelectChildMiddleware_Factory create(
      Provider<BadgesReporter> reporterProvider) {
    return new SelectChildMiddleware_Factory(reporterProvider);
  }

  public static SelectChildMiddleware newInstance(BadgesReporter reporter) {
    return new SelectChildMiddleware(reporter);
  }
}
