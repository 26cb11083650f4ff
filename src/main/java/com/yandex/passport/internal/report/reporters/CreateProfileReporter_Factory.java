/*
 * Supplies CreateProfileReporter objects to Dagger. The factory holds an EventReporter provider,
 * and on each get() it pulls the current reporter from that provider and passes it to newInstance,
 * which calls the constructor.
 */
package com.yandex.passport.internal.report.reporters;

import com.yandex.passport.internal.report.EventReporter;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CreateProfileReporter_Factory implements Factory<CreateProfileReporter> {
  private final Provider<EventReporter> reporterProvider;

  public CreateProfileReporter_Factory(Provider<EventReporter> reporterProvider) {
    this.reporterProvider = reporterProvider;
  }

  public static CreateProfileReporter_Factory create(Provider<EventReporter> reporterProvider) {
    return new CreateProfileReporter_Factory(reporterProvider);
  }

  public static CreateProfileReporter newInstance(EventReporter reporter) {
    return new CreateProfileReporter(reporter);
  }

  @Override
  public CreateProfileReporter get() {
    // The provider is read here rather than in the constructor, so the EventReporter is resolved
    // only when a reporter is requested.
    return newInstance(reporterProvider.get());
  }
}
