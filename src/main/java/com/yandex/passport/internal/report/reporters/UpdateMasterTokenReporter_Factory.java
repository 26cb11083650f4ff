/*
 * Supplies UpdateMasterTokenReporter objects to Dagger. get() pulls an EventReporter from the one
 * stored provider and passes it to newInstance, which calls the constructor.
 */
package com.yandex.passport.internal.report.reporters;

import com.yandex.passport.internal.report.EventReporter;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UpdateMasterTokenReporter_Factory implements Factory<UpdateMasterTokenReporter> {
  private final Provider<EventReporter> reporterProvider;

  public UpdateMasterTokenReporter_Factory(Provider<EventReporter> reporterProvider) {
    this.reporterProvider = reporterProvider;
  }

  public static UpdateMasterTokenReporter_Factory create(Provider<EventReporter> reporterProvider) {
    return new UpdateMasterTokenReporter_Factory(reporterProvider);
  }

  public static UpdateMasterTokenReporter newInstance(EventReporter reporter) {
    return new UpdateMasterTokenReporter(reporter);
  }

  @Override
  public UpdateMasterTokenReporter get() {
    // Each call resolves the provider again and constructs a new UpdateMasterTokenReporter around
    // the result.
    return newInstance(reporterProvider.get());
  }
}
