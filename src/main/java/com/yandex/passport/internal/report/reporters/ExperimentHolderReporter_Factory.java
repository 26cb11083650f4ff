/*
 * Builds ExperimentHolderReporter objects for Dagger from a single provider. Its dependency is an
 * EnvironmentReporter, not an EventReporter, and get() passes the resolved value through
 * newInstance to the constructor.
 */
package com.yandex.passport.internal.report.reporters;

import com.yandex.passport.internal.report.EnvironmentReporter;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ExperimentHolderReporter_Factory implements Factory<ExperimentHolderReporter> {
  private final Provider<EnvironmentReporter> reporterProvider;

  public ExperimentHolderReporter_Factory(Provider<EnvironmentReporter> reporterProvider) {
    this.reporterProvider = reporterProvider;
  }

  public static ExperimentHolderReporter_Factory create(
      Provider<EnvironmentReporter> reporterProvider) {
    return new ExperimentHolderReporter_Factory(reporterProvider);
  }

  public static ExperimentHolderReporter newInstance(EnvironmentReporter reporter) {
    return new ExperimentHolderReporter(reporter);
  }

  @Override
  public ExperimentHolderReporter get() {
    // Fetches the EnvironmentReporter at call time and constructs a new ExperimentHolderReporter
    // around it each time.
    return newInstance(reporterProvider.get());
  }
}
