/*
 * Builds ProcessFallbackResultMiddleware from BouncerEvents and a BouncerReporter. get() resolves
 * the events provider first and then the reporter, passes both to the constructor, and so produces
 * a new middleware per call.
 */
package com.yandex.passport.internal.ui.bouncer.model.middleware;

import com.yandex.passport.internal.report.reporters.BouncerReporter;
import com.yandex.passport.internal.ui.bouncer.model.BouncerEvents;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ProcessFallbackResultMiddleware_Factory implements Factory<ProcessFallbackResultMiddleware> {
  /**
   * BouncerEvents also feeds BouncerModel_Factory; the middleware and the model see the same
   * events object only when this provider returns it to both.
   */
  private final Provider<BouncerEvents> eventsProvider;

  private final Provider<BouncerReporter> reporterProvider;

  public ProcessFallbackResultMiddleware_Factory(Provider<BouncerEvents> eventsProvider,
      Provider<BouncerReporter> reporterProvider) {
    this.eventsProvider = eventsProvider;
    this.reporterProvider = reporterProvider;
  }

  @Override
  public ProcessFallbackResultMiddleware get() {
    return newInstance(eventsProvider.get(), reporterProvider.get());
  }

  public static ProcessFallbackResultMiddleware_Factory create(
      Provider<BouncerEvents> eventsProvider, Provider<BouncerReporter> reporterProvider) {
    return new ProcessFallbackResultMiddleware_Factory(eventsProvider, reporterProvider);
  }

  public static ProcessFallbackResultMiddleware newInstance(BouncerEvents events,
      BouncerReporter reporter) {
    return new ProcessFallbackResultMiddleware(events, reporter);
  }
}
