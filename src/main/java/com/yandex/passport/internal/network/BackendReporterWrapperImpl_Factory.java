/*
 * Dagger factory that builds a BackendReporterWrapperImpl around the BackendReporter its provider
 * returns.
 */
package com.yandex.passport.internal.network;

import com.yandex.passport.internal.report.reporters.BackendReporter;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class BackendReporterWrapperImpl_Factory implements Factory<BackendReporterWrapperImpl> {
  private final Provider<BackendReporter> reporterProvider;

  public BackendReporterWrapperImpl_Factory(Provider<BackendReporter> reporterProvider) {
    this.reporterProvider = reporterProvider;
  }

  @Override
  public BackendReporterWrapperImpl get() {
    // The provider is asked on every get(), and each call constructs a new wrapper.
    return newInstance(reporterProvider.get());
  }

  public static BackendReporterWrapperImpl_Factory create(
      Provider<BackendReporter> reporterProvider) {
    return new BackendReporterWrapperImpl_Factory(reporterProvider);
  }

  public static BackendReporterWrapperImpl newInstance(BackendReporter reporter) {
    return new BackendReporterWrapperImpl(reporter);
  }
}
