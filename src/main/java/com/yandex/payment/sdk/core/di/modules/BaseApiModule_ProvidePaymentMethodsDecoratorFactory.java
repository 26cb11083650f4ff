/*
 * Builds the PaymentMethodsDecorator from a Google Pay availability checker, a boolean flag, a
 * list and a PaymentMethodsFilter, all of which go to the module's createPaymentMethodsDecorator.
 * get() resolves the four providers and hands their values to the static provide method, which
 * fails on a null result.
 */
package com.yandex.payment.sdk.core.di.modules;

import com.yandex.payment.sdk.core.data.PaymentMethodsFilter;
import com.yandex.payment.sdk.core.impl.google.GooglePaymentModel;
import com.yandex.xplat.payment.sdk.PaymentMethodsDecorator;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import java.util.List;

public final class BaseApiModule_ProvidePaymentMethodsDecoratorFactory implements Factory<PaymentMethodsDecorator> {
  private final BaseApiModule module;

  private final Provider<GooglePaymentModel.AvailabilityChecker> checkerProvider;

  /**
   * The Boolean is unboxed into the primitive flag parameter of providePaymentMethodsDecorator, so
   * a provider that returns null throws NullPointerException inside get().
   */
  private final Provider<Boolean> flagProvider;

  /**
   * Declared with the raw List type; the value is passed through to createPaymentMethodsDecorator
   * as it is.
   */
  private final Provider<List> listProvider;

  private final Provider<PaymentMethodsFilter> filterProvider;

  private BaseApiModule_ProvidePaymentMethodsDecoratorFactory(BaseApiModule module,
      Provider<GooglePaymentModel.AvailabilityChecker> checkerProvider, Provider<Boolean> flagProvider,
      Provider<List> listProvider, Provider<PaymentMethodsFilter> filterProvider) {
    this.module = module;
    this.checkerProvider = checkerProvider;
    this.flagProvider = flagProvider;
    this.listProvider = listProvider;
    this.filterProvider = filterProvider;
  }

  @Override
  public PaymentMethodsDecorator get() {
    // The checker comes from the same type that GooglePayModule's availability-checker factory
    // produces.
    return providePaymentMethodsDecorator(module, checkerProvider.get(), flagProvider.get(), listProvider.get(), filterProvider.get());
  }

  public static BaseApiModule_ProvidePaymentMethodsDecoratorFactory create(BaseApiModule module,
      Provider<GooglePaymentModel.AvailabilityChecker> checkerProvider,
      Provider<Boolean> flagProvider, Provider<List> listProvider,
      Provider<PaymentMethodsFilter> filterProvider) {
    return new BaseApiModule_ProvidePaymentMethodsDecoratorFactory(module, checkerProvider, flagProvider, listProvider, filterProvider);
  }

  public static PaymentMethodsDecorator providePaymentMethodsDecorator(BaseApiModule module,
      GooglePaymentModel.AvailabilityChecker checker, boolean flag, List list,
      PaymentMethodsFilter filter) {
    // Rejects a null decorator with NullPointerException before it reaches any consumer.
    return Preconditions.checkNotNullFromProvides(module.createPaymentMethodsDecorator(checker, flag, list, filter));
  }
}
