/*
 * Produces GetOtpCommandPerformer instances backed by a PassportTwoFactorOtpProvider from the
 * limited API package, obtained through a javax.inject provider.
 */
package com.yandex.passport.internal.sloth.command.performers;

import com.yandex.passport.api.limited.PassportTwoFactorOtpProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GetOtpCommandPerformer_Factory implements Factory<GetOtpCommandPerformer> {
  /**
   * An injection provider whose product is itself an OTP provider type. get() unwraps only the
   * outer level and passes the OTP provider to the performer as is.
   */
  private final Provider<PassportTwoFactorOtpProvider> providerProvider;

  public GetOtpCommandPerformer_Factory(Provider<PassportTwoFactorOtpProvider> providerProvider) {
    this.providerProvider = providerProvider;
  }

  @Override
  public GetOtpCommandPerformer get() {
    return newInstance(providerProvider.get());
  }

  public static GetOtpCommandPerformer_Factory create(
      Provider<PassportTwoFactorOtpProvider> providerProvider) {
    return new GetOtpCommandPerformer_Factory(providerProvider);
  }

  public static GetOtpCommandPerformer newInstance(PassportTwoFactorOtpProvider provider) {
    return new GetOtpCommandPerformer(provider);
  }
}
