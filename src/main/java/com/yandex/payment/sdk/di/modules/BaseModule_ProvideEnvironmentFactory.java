/*
 * Builds the PaymentEnvironment by resolving Analytics from its provider and passing it to
 * BaseModule.createPaymentEnvironment, rejecting a null result with NullPointerException. The
 * resulting environment is one of the inputs the additional component factory takes.
 */
package com.yandex.payment.sdk.di.modules;

import com.yandex.xplat.payment.sdk.Analytics;
import com.yandex.xplat.payment.sdk.PaymentEnvironment;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class BaseModule_ProvideEnvironmentFactory implements Factory<PaymentEnvironment> {
  private final BaseModule module;

  private final Provider<Analytics> analyticsProvider;

  private BaseModule_ProvideEnvironmentFactory(BaseModule module,
      Provider<Analytics> analyticsProvider) {
    this.module = module;
    this.analyticsProvider = analyticsProvider;
  }

  @Override
  public PaymentEnvironment get() {
    // Analytics is fetched on each call, so whether two environments share one Analytics depends
    // on the provider supplied to create.
    return proxyProvideEnvironment(module, analyticsProvider.get());
  }

  public static BaseModule_ProvideEnvironmentFactory create(BaseModule module,
      Provider<Analytics> analyticsProvider) {
    return new BaseModule_ProvideEnvironmentFactory(module, analyticsProvider);
  }

  public static PaymentEnvironment proxyProvideEnvironment(BaseModule instance,
      Analytics analytics) {
    return (PaymentEnvironment) Preconditions.checkNotNullFromProvides(instance.createPaymentEnvironment(analytics));
  }
}
