/*
 * Dagger factory that joins a PassportInteractor and a PaymentHelper, the type
 * PaymentHelper_Factory produces, into a PaymentInteractor. get() resolves the passport provider
 * before the helper one. create builds the factory from providers, and newInstance takes ready
 * values.
 */
package ru.yandex.rasp.selling;

import dagger.internal.Factory;
import dagger.internal.Provider;

import ru.yandex.rasp.util.am.PassportInteractor;

/**
 * Builds a new PaymentInteractor on each get().
 */
public final class PaymentInteractor_Factory implements Factory<PaymentInteractor> {
  private final Provider<PassportInteractor> passportInteractorProvider;
  private final Provider<PaymentHelper> paymentHelperProvider;

  public PaymentInteractor_Factory(Provider<PassportInteractor> passportInteractorProvider, Provider<PaymentHelper> paymentHelperProvider) {
    this.passportInteractorProvider = passportInteractorProvider;
    this.paymentHelperProvider = paymentHelperProvider;
  }

  @Override
  public PaymentInteractor get() {
    // Each call resolves the helper provider again, which may build a new helper with its SDK
    // objects.
    return newInstance(passportInteractorProvider.get(), paymentHelperProvider.get());
  }

  public static PaymentInteractor_Factory create(Provider<PassportInteractor> passportInteractorProvider, Provider<PaymentHelper> paymentHelperProvider) {
    return new PaymentInteractor_Factory(passportInteractorProvider, paymentHelperProvider);
  }

  public static PaymentInteractor newInstance(PassportInteractor passportInteractor, PaymentHelper paymentHelper) {
    return new PaymentInteractor(passportInteractor, paymentHelper);
  }
}
