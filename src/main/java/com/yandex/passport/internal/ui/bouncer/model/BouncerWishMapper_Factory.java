/*
 * Creates BouncerWishMapper objects, each wired to a BindPhoneNumberReporter fetched from the
 * stored provider when get() runs. create() and the constructor both return a fresh factory rather
 * than a shared one.
 */
package com.yandex.passport.internal.ui.bouncer.model;

import com.yandex.passport.internal.report.reporters.BindPhoneNumberReporter;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class BouncerWishMapper_Factory implements Factory<BouncerWishMapper> {
  private final Provider<BindPhoneNumberReporter> reporterProvider;

  public BouncerWishMapper_Factory(Provider<BindPhoneNumberReporter> reporterProvider) {
    this.reporterProvider = reporterProvider;
  }

  @Override
  public BouncerWishMapper get() {
    // The reporter is requested anew on each get(), so mappers share a reporter only if its
    // provider returns the same object.
    return newInstance(reporterProvider.get());
  }

  public static BouncerWishMapper_Factory create(Provider<BindPhoneNumberReporter> reporterProvider) {
    return new BouncerWishMapper_Factory(reporterProvider);
  }

  public static BouncerWishMapper newInstance(BindPhoneNumberReporter reporter) {
    return new BouncerWishMapper(reporter);
  }
}
