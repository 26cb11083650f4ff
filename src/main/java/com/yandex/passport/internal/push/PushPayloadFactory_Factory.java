/*
 * Builds PushPayloadFactory objects, each of which takes a PushReporter. create wraps the reporter
 * provider in a new factory. get asks that provider for a reporter on every call and passes it to
 * newInstance, so each payload factory is a fresh object.
 */
package com.yandex.passport.internal.push;

import com.yandex.passport.internal.report.reporters.PushReporter;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PushPayloadFactory_Factory implements Factory<PushPayloadFactory> {
  private final Provider<PushReporter> reporterProvider;

  public PushPayloadFactory_Factory(Provider<PushReporter> reporterProvider) {
    this.reporterProvider = reporterProvider;
  }

  @Override
  public PushPayloadFactory get() {
    return newInstance(reporterProvider.get());
  }

  public static PushPayloadFactory_Factory create(Provider<PushReporter> reporterProvider) {
    return new PushPayloadFactory_Factory(reporterProvider);
  }

  public static PushPayloadFactory newInstance(PushReporter reporter) {
    return new PushPayloadFactory(reporter);
  }
}
