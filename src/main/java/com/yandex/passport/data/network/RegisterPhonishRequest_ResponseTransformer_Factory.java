/*
 * Supplies RegisterPhonishRequest.ResponseTransformer instances, each built around the Clock that
 * the injected provider returns when get() is called.
 */
package com.yandex.passport.data.network;

import com.yandex.passport.common.Clock;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
  "unchecked",
  "rawtypes"
})
public final class RegisterPhonishRequest_ResponseTransformer_Factory implements Factory<RegisterPhonishRequest.ResponseTransformer> {
  private final Provider<Clock> clockProvider;

  public RegisterPhonishRequest_ResponseTransformer_Factory(Provider<Clock> clockProvider) {
    this.clockProvider = clockProvider;
  }

  @Override
  public RegisterPhonishRequest.ResponseTransformer get() {
    // Calls clockProvider.get() once per call, so each transformer holds the Clock the provider
    // returned at that moment.
    return newInstance(clockProvider.get());
  }

  public static RegisterPhonishRequest_ResponseTransformer_Factory create(
      Provider<Clock> clockProvider) {
    return new RegisterPhonishRequest_ResponseTransformer_Factory(clockProvider);
  }

  // Lets a caller that already has a Clock build a transformer without any provider.
  public static RegisterPhonishRequest.ResponseTransformer newInstance(Clock clock) {
    return new RegisterPhonishRequest.ResponseTransformer(clock);
  }
}
