/*
 * Supplies UserUidProviderImpl instances built around the Payer taken from an injected provider.
 * Each get call reads the provider again and constructs a new object, with no caching here.
 */
package com.yandex.fintechsdk.flows.payment.kit.internal.di.paymentkit.core.security.devicechallenge;

import com.yandex.fintechsdk.flows.payment.kit.api.model.Payer;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class UserUidProviderImpl_Factory implements Factory<UserUidProviderImpl> {
  private final Provider<Payer> payerProvider;

  private UserUidProviderImpl_Factory(Provider<Payer> payerProvider) {
    this.payerProvider = payerProvider;
  }

  @Override
  public UserUidProviderImpl get() {
    return newInstance(payerProvider.get());
  }

  public static UserUidProviderImpl_Factory create(Provider<Payer> payerProvider) {
    return new UserUidProviderImpl_Factory(payerProvider);
  }

  /**
   * Lets a caller that already holds a Payer build the instance directly, without going through a
   * provider.
   */
  public static UserUidProviderImpl newInstance(Payer payer) {
    return new UserUidProviderImpl(payer);
  }
}
