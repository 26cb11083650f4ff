/*
 * Builds the card payment use case from the select module and passes the coordinator callbacks
 * straight through.
 */
package com.yandex.payment.divkit.di;

import com.yandex.payment.common.select.PaymentCoordinatorCallbacks;
import com.yandex.payment.divkit.usecases.PayByCardUseCase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class SelectModule_ProvidePayUseCaseFactory implements Factory<PayByCardUseCase> {
  public static PayByCardUseCase providePayByCardUseCase(SelectModule instance,
      PaymentCoordinatorCallbacks paymentCoordinatorCallbacks) {
    // A null from the module is rejected with a NullPointerException rather than passed on.
    return Preconditions.checkNotNullFromProvides(instance.createPayByCardUseCase(paymentCoordinatorCallbacks));
  }
}
