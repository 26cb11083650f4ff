/*
 * Creates ProcessEventActor objects, each given a BindPhoneNumberReporter taken from the stored
 * provider when get() runs.
 */
package com.yandex.passport.internal.ui.bouncer.model.middleware;

import com.yandex.passport.internal.report.reporters.BindPhoneNumberReporter;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ProcessEventActor_Factory implements Factory<ProcessEventActor> {
  /**
   * The same reporter type is injected into BouncerWishMapper and ShowMansionMiddleware; all three
   * share one reporter only if their providers return the same object.
   */
  private final Provider<BindPhoneNumberReporter> reporterProvider;

  public ProcessEventActor_Factory(Provider<BindPhoneNumberReporter> reporterProvider) {
    this.reporterProvider = reporterProvider;
  }

  @Override
  public ProcessEventActor get() {
    return newInstance(reporterProvider.get());
  }

  public static ProcessEventActor_Factory create(
      Provider<BindPhoneNumberReporter> reporterProvider) {
    return new ProcessEventActor_Factory(reporterProvider);
  }

  public static ProcessEventActor newInstance(BindPhoneNumberReporter reporter) {
    return new ProcessEventActor(reporter);
  }
}
