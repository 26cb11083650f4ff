/*
 * Yields the PaymentMethodsFilter that PaymentSdkModule.createPaymentMethodsFilter derives from
 * the debug feature manager. A PaymentMethodsFilter is also one of the two inputs the
 * AdditionalSettings factory consumes.
 */
package ru.yandex.rasp.selling;

import com.yandex.payment.sdk.core.data.PaymentMethodsFilter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import ru.yandex.rasp.debugfeature.DebugFeatureManagerImpl;

public final class PaymentSdkModule_ProvidePaymentMethodsFilterFactory implements Factory<PaymentMethodsFilter> {
  /**
   * Typed to the concrete DebugFeatureManagerImpl, so the graph needs a binding for that class
   * itself, not just for an interface it implements.
   */
  private final Provider<DebugFeatureManagerImpl> managerProvider;

  public PaymentSdkModule_ProvidePaymentMethodsFilterFactory(
      Provider<DebugFeatureManagerImpl> managerProvider) {
    this.managerProvider = managerProvider;
  }

  @Override
  public PaymentMethodsFilter get() {
    return providePaymentMethodsFilter(managerProvider.get());
  }

  public static PaymentSdkModule_ProvidePaymentMethodsFilterFactory create(
      Provider<DebugFeatureManagerImpl> managerProvider) {
    return new PaymentSdkModule_ProvidePaymentMethodsFilterFactory(managerProvider);
  }

  public static PaymentMethodsFilter providePaymentMethodsFilter(DebugFeatureManagerImpl manager) {
    // A null filter from createPaymentMethodsFilter is rejected with a NullPointerException.
    return Preconditions.checkNotNullFromProvides(PaymentSdkModule.createPaymentMethodsFilter(manager));
  }
}
