/*
 * Builds an AdditionalComponent by passing an event reporter, a payment environment and a network
 * interceptor, each taken from its own provider, to BaseModule.createAdditionalComponent. The
 * factory keeps only references to the module and the providers; every get resolves all three
 * dependencies and calls the module again, so any reuse of instances comes from how the supplied
 * providers cache. A null result from the module raises NullPointerException.
 */
package com.yandex.payment.sdk.di.modules;

import com.yandex.payment.sdk.core.utils.AdditionalComponent;
import com.yandex.xplat.common.NetworkInterceptor;
import com.yandex.xplat.payment.sdk.ExtendedEventReporter;
import com.yandex.xplat.payment.sdk.PaymentEnvironment;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class BaseModule_ProvideAdditionalComponentFactory implements Factory<AdditionalComponent> {
  private final BaseModule module;

  private final Provider<ExtendedEventReporter> reporterProvider;

  private final Provider<PaymentEnvironment> environmentProvider;

  private final Provider<NetworkInterceptor> interceptorProvider;

  private BaseModule_ProvideAdditionalComponentFactory(BaseModule module,
      Provider<ExtendedEventReporter> reporterProvider,
      Provider<PaymentEnvironment> environmentProvider,
      Provider<NetworkInterceptor> interceptorProvider) {
    this.module = module;
    this.reporterProvider = reporterProvider;
    this.environmentProvider = environmentProvider;
    this.interceptorProvider = interceptorProvider;
  }

  @Override
  public AdditionalComponent get() {
    // Dependencies are fetched in reporter, environment, interceptor order on each call, matching
    // the parameter order of the module method.
    return proxyProvideAdditionalComponent(module, reporterProvider.get(), environmentProvider.get(), interceptorProvider.get());
  }

  public static BaseModule_ProvideAdditionalComponentFactory create(BaseModule module,
      Provider<ExtendedEventReporter> reporterProvider,
      Provider<PaymentEnvironment> environmentProvider,
      Provider<NetworkInterceptor> interceptorProvider) {
    return new BaseModule_ProvideAdditionalComponentFactory(module, reporterProvider, environmentProvider, interceptorProvider);
  }

  public static AdditionalComponent proxyProvideAdditionalComponent(BaseModule instance,
      ExtendedEventReporter reporter, PaymentEnvironment environment,
      NetworkInterceptor interceptor) {
    return (AdditionalComponent) Preconditions.checkNotNullFromProvides(instance.createAdditionalComponent(reporter, environment, interceptor));
  }
}
