/*
 * Static helper that fetches the PaymentToken from a PaymentModule and throws a
 * NullPointerException if the module returns null.
 */
package com.yandex.payment.sdk.di.modules;

import com.yandex.payment.sdk.core.data.PaymentToken;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class PaymentModule_PaymentTokenFactory implements Factory<PaymentToken> {
  public static PaymentToken provideInstance(PaymentModule module) {
    return Preconditions.checkNotNullFromProvides(module.getPaymentToken());
  }
}
