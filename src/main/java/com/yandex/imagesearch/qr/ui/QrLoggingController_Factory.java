/*
 * Supplies QrLoggingController instances for Dagger. get reads the logger from its Provider on
 * every call and passes it to newInstance, which always constructs a new controller; create wraps
 * a provider in a new factory.
 */
package com.yandex.imagesearch.qr.ui;

import com.yandex.imagesearch.reporting.ImageSearchInternalLogger;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class QrLoggingController_Factory implements Factory<QrLoggingController> {
  private final Provider<ImageSearchInternalLogger> loggerProvider;

  public QrLoggingController_Factory(Provider<ImageSearchInternalLogger> loggerProvider) {
    this.loggerProvider = loggerProvider;
  }

  @Override
  public QrLoggingController get() {
    // Nothing is cached here, so each call returns a distinct controller built with whatever
    // logger the provider returns at that moment.
    return newInstance(loggerProvider.get());
  }

  public static QrLoggingController newInstance(ImageSearchInternalLogger logger) {
    return new QrLoggingController(logger);
  }

  public static QrLoggingController_Factory create(
      Provider<ImageSearchInternalLogger> loggerProvider) {
    return new QrLoggingController_Factory(loggerProvider);
  }
}
