/*
 * Provides the per-payment-method analytics use case by delegating to the select module with the
 * event reporter.
 */
package com.yandex.payment.divkit.di;

import com.yandex.payment.divkit.usecases.SendAnalyticsForPaymentMethodUseCase;
import com.yandex.xplat.payment.sdk.ExtendedEventReporter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class SelectModule_ProvideSendAnalyticsForPaymentMethodUseCaseFactory implements Factory<SendAnalyticsForPaymentMethodUseCase> {
  public static SendAnalyticsForPaymentMethodUseCase provideSendAnalyticsForPaymentMethodUseCase(
      SelectModule instance, ExtendedEventReporter reporter) {
    // No caching happens here: each call asks the module again, and a null result throws.
    return Preconditions.checkNotNullFromProvides(instance.createSendAnalyticsForPaymentMethodUseCase(reporter));
  }
}
