/*
 * Produces the payment reinit use case through the select module, from the payment API and the
 * event reporter.
 */
package com.yandex.payment.divkit.di;

import com.yandex.payment.divkit.usecases.ReinitPaymentUseCase;
import com.yandex.payment.sdk.core.PaymentApi;
import com.yandex.xplat.payment.sdk.ExtendedEventReporter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class SelectModule_ProvideReinitPaymentUseCaseFactory implements Factory<ReinitPaymentUseCase> {
  public static ReinitPaymentUseCase provideReinitPaymentUseCase(SelectModule instance,
      PaymentApi paymentApi, ExtendedEventReporter reporter) {
    // Dagger's not-null check turns a null from the module into a NullPointerException at
    // provision time.
    return Preconditions.checkNotNullFromProvides(instance.createReinitPaymentUseCase(paymentApi, reporter));
  }
}
