/*
 * Creates GetOtpCommandPerformer objects for Dagger, giving each one the
 * PassportTwoFactorOtpProvider obtained from the stored javax.inject Provider.
 */
package com.yandex.passport.internal.sloth.performers;

import com.yandex.passport.api.limited.PassportTwoFactorOtpProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GetOtpCommandPerformer_Factory implements Factory<GetOtpCommandPerformer> {
  /**
   * Holds a javax.inject Provider that wraps the OTP provider, not the OTP provider itself. It is
   * resolved only inside get.
   */
  private final Provider<PassportTwoFactorOtpProvider> otpProvider;

  public GetOtpCommandPerformer_Factory(Provider<PassportTwoFactorOtpProvider> otpProvider) {
    this.otpProvider = otpProvider;
  }

  @Override
  public GetOtpCommandPerformer get() {
    return newInstance(otpProvider.get());
  }

  public static GetOtpCommandPerformer_Factory create(
      Provider<PassportTwoFactorOtpProvider> otpProvider) {
    return new GetOtpCommandPerformer_Factory(otpProvider);
  }

  public static GetOtpCommandPerformer newInstance(PassportTwoFactorOtpProvider otpProvider) {
    return new GetOtpCommandPerformer(otpProvider);
  }
}
