/*
 * Supplies an IPaymentService by passing a PaymentApi, taken from apiProvider on each get(), to
 * BaseModule.getPaymentService.
 */
package com.yandex.payment.sdk.di.modules;

import com.yandex.payment.sdk.core.PaymentApi;
import com.yandex.xplat.payment.sdk.IPaymentService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class BaseModule_ProvideIPaymentFactory implements Factory<IPaymentService> {
  private final BaseModule module;

  private final Provider<PaymentApi> apiProvider;

  private BaseModule_ProvideIPaymentFactory(BaseModule module, Provider<PaymentApi> apiProvider) {
    this.module = module;
    this.apiProvider = apiProvider;
  }

  public static BaseModule_ProvideIPaymentFactory create(BaseModule module,
      Provider<PaymentApi> apiProvider) {
    return new BaseModule_ProvideIPaymentFactory(module, apiProvider);
  }

  public static IPaymentService providePaymentService(BaseModule instance, PaymentApi api) {
    // checkNotNullFromProvides throws a NullPointerException if the module returns null, so get()
    // either returns a non-null service or throws.
    return Preconditions.checkNotNullFromProvides(instance.getPaymentService(api));
  }

  @Override
  public IPaymentService get() {
    // The static method can also be called directly with a module and api in hand, without going
    // through the providers.
    return providePaymentService(module, apiProvider.get());
  }
}
