/*
 * Builds the response transformer for the phonish registration request from a Clock, resolving the
 * Clock through its Provider only when get() runs; newInstance does the same from a Clock already
 * in hand.
 */
package com.yandex.passport.internal.network.backend.requests;

import com.yandex.passport.common.Clock;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RegisterPhonishRequest_ResponseTransformer_Factory implements Factory<RegisterPhonishRequest.ResponseTransformer> {
  private final Provider<Clock> clockProvider;

  public RegisterPhonishRequest_ResponseTransformer_Factory(Provider<Clock> clockProvider) {
    this.clockProvider = clockProvider;
  }

  @Override
  public RegisterPhonishRequest.ResponseTransformer get() {
    // Asks the provider for a Clock on every call, so each get() yields a new transformer.
    return newInstance(clockProvider.get());
  }

  public static RegisterPhonishRequest_ResponseTransformer_Factory create(
      Provider<Clock> clockProvider) {
    return new RegisterPhonishRequest_ResponseTransformer_Factory(clockProvider);
  }

  public static RegisterPhonishRequest.ResponseTransformer newInstance(Clock clock) {
    return new RegisterPhonishRequest.ResponseTransformer(clock);
  }
}
