/*
 * Obtains the Plus card syncing use case from the select module, wiring in the payment API and the
 * event reporter that the caller supplies.
 */
package com.yandex.payment.divkit.di;

import com.yandex.payment.divkit.usecases.PlusCardSyncingUseCase;
import com.yandex.payment.sdk.core.PaymentApi;
import com.yandex.xplat.payment.sdk.ExtendedEventReporter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class SelectModule_ProvidePlusCardSyncingUseCaseFactory implements Factory<PlusCardSyncingUseCase> {
  public static PlusCardSyncingUseCase providePlusCardSyncingUseCase(SelectModule instance,
      PaymentApi paymentApi, ExtendedEventReporter reporter) {
    // Each call invokes the module again, since nothing here caches the result, and a null result
    // fails the check.
    return Preconditions.checkNotNullFromProvides(instance.createPlusCardSyncingUseCase(paymentApi, reporter));
  }
}
