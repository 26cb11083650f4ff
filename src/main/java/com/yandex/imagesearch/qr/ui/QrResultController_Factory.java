/*
 * Supplies QrResultController instances for Dagger. get pulls the view controller, logging
 * controller, function factory and adapter from their providers on each call and hands them to
 * newInstance, which calls the constructor directly. create builds a factory from four providers;
 * the adapter provider may yield null, which the controller accepts.
 */
package com.yandex.imagesearch.qr.ui;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class QrResultController_Factory implements Factory<QrResultController> {
  private final Provider<QrResultViewController> viewControllerProvider;

  private final Provider<QrLoggingController> loggingControllerProvider;

  private final Provider<QrResultFunctionFactory> functionFactoryProvider;

  private final Provider<QrResultAdapter> adapterProvider;

  public QrResultController_Factory(Provider<QrResultViewController> viewControllerProvider,
      Provider<QrLoggingController> loggingControllerProvider,
      Provider<QrResultFunctionFactory> functionFactoryProvider,
      Provider<QrResultAdapter> adapterProvider) {
    this.viewControllerProvider = viewControllerProvider;
    this.loggingControllerProvider = loggingControllerProvider;
    this.functionFactoryProvider = functionFactoryProvider;
    this.adapterProvider = adapterProvider;
  }

  @Override
  public QrResultController get() {
    // Providers are read in constructor-argument order on every call, so each get builds a new
    // controller from whatever the providers return at that moment.
    return newInstance(viewControllerProvider.get(), loggingControllerProvider.get(), functionFactoryProvider.get(), adapterProvider.get());
  }

  public static QrResultController newInstance(QrResultViewController viewController,
      QrLoggingController qrLoggingController, QrResultFunctionFactory functionFactory,
      QrResultAdapter adapter) {
    // The constructor attaches the logging controller's listener to the view controller, so
    // building a controller here also replaces that view controller's listener.
    return new QrResultController(viewController, qrLoggingController, functionFactory, adapter);
  }

  public static QrResultController_Factory create(
      Provider<QrResultViewController> viewControllerProvider,
      Provider<QrLoggingController> loggingControllerProvider,
      Provider<QrResultFunctionFactory> functionFactoryProvider,
      Provider<QrResultAdapter> adapterProvider) {
    return new QrResultController_Factory(viewControllerProvider, loggingControllerProvider, functionFactoryProvider, adapterProvider);
  }
}
