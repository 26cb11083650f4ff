/*
 * Lets Dagger obtain StorageReporter objects. get() takes an EventReporter from the stored
 * provider and passes it to newInstance, which constructs a new reporter.
 */
package com.yandex.passport.internal.report.reporters;

import com.yandex.passport.internal.report.EventReporter;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class StorageReporter_Factory implements Factory<StorageReporter> {
  private final Provider<EventReporter> reporterProvider;

  public StorageReporter_Factory(Provider<EventReporter> reporterProvider) {
    // Keeps the provider unresolved; the EventReporter is only fetched when get() runs.
    this.reporterProvider = reporterProvider;
  }

  public static StorageReporter_Factory create(Provider<EventReporter> reporterProvider) {
    return new StorageReporter_Factory(reporterProvider);
  }

  public static StorageReporter newInstance(EventReporter reporter) {
    return new StorageReporter(reporter);
  }

  @Override
  public StorageReporter get() {
    return newInstance(reporterProvider.get());
  }
}
