/*
 * Creates the RawPaymentMethodsProvider from the mobile backend API, a ShowSbpTokensFlag, a
 * PaymentMethodsDecorator and the event reporter. get() resolves those providers and forwards the
 * values to the module's createRawPaymentMethodsProvider, whose result must be non-null. The
 * decorator is the same type that BaseApiModule_ProvidePaymentMethodsDecoratorFactory produces, so
 * a dependency chain runs from the availability checker and filter, into the decorator, and on
 * into this provider.
 */
package com.yandex.payment.sdk.core.di.modules;

import com.yandex.xplat.payment.sdk.ExtendedEventReporter;
import com.yandex.xplat.payment.sdk.MobileBackendApi;
import com.yandex.xplat.payment.sdk.PaymentMethodsDecorator;
import com.yandex.xplat.payment.sdk.RawPaymentMethodsProvider;
import com.yandex.xplat.payment.sdk.ShowSbpTokensFlag;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class BaseApiModule_ProvideRawPaymentMethodsProviderFactory implements Factory<RawPaymentMethodsProvider> {
  private final BaseApiModule module;

  private final Provider<MobileBackendApi> apiProvider;

  /**
   * Unlike the decorator factory's plain Boolean, this flag is a ShowSbpTokensFlag object. Because
   * it is not unboxed, this factory does not throw on it when it is resolved.
   */
  private final Provider<ShowSbpTokensFlag> flagProvider;

  private final Provider<PaymentMethodsDecorator> decoratorProvider;

  private final Provider<ExtendedEventReporter> reporterProvider;

  private BaseApiModule_ProvideRawPaymentMethodsProviderFactory(BaseApiModule module,
      Provider<MobileBackendApi> apiProvider, Provider<ShowSbpTokensFlag> flagProvider,
      Provider<PaymentMethodsDecorator> decoratorProvider,
      Provider<ExtendedEventReporter> reporterProvider) {
    this.module = module;
    this.apiProvider = apiProvider;
    this.flagProvider = flagProvider;
    this.decoratorProvider = decoratorProvider;
    this.reporterProvider = reporterProvider;
  }

  @Override
  public RawPaymentMethodsProvider get() {
    // Resolves the four providers in parameter order on every call, with no instance cached here.
    return provideRawPaymentMethodsProvider(module, apiProvider.get(), flagProvider.get(), decoratorProvider.get(), reporterProvider.get());
  }

  public static BaseApiModule_ProvideRawPaymentMethodsProviderFactory create(BaseApiModule module,
      Provider<MobileBackendApi> apiProvider, Provider<ShowSbpTokensFlag> flagProvider,
      Provider<PaymentMethodsDecorator> decoratorProvider,
      Provider<ExtendedEventReporter> reporterProvider) {
    return new BaseApiModule_ProvideRawPaymentMethodsProviderFactory(module, apiProvider, flagProvider, decoratorProvider, reporterProvider);
  }

  public static RawPaymentMethodsProvider provideRawPaymentMethodsProvider(BaseApiModule module,
      MobileBackendApi api, ShowSbpTokensFlag flag, PaymentMethodsDecorator decorator,
      ExtendedEventReporter reporter) {
    // Throws NullPointerException if createRawPaymentMethodsProvider returns null.
    return Preconditions.checkNotNullFromProvides(module.createRawPaymentMethodsProvider(api, flag, decorator, reporter));
  }
}
