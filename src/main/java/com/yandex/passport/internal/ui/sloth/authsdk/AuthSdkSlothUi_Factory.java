/*
 * Creates an AuthSdkSlothUi around an AuthSdkSlothSlabProvider: get() resolves the slab provider
 * and newInstance passes it to the constructor, giving a new UI object per call.
 */
package com.yandex.passport.internal.ui.sloth.authsdk;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AuthSdkSlothUi_Factory implements Factory<AuthSdkSlothUi> {
  private final Provider<AuthSdkSlothSlabProvider> slabProvider;

  public AuthSdkSlothUi_Factory(Provider<AuthSdkSlothSlabProvider> slabProvider) {
    this.slabProvider = slabProvider;
  }

  @Override
  public AuthSdkSlothUi get() {
    return newInstance(slabProvider.get());
  }

  public static AuthSdkSlothUi_Factory create(Provider<AuthSdkSlothSlabProvider> slabProvider) {
    return new AuthSdkSlothUi_Factory(slabProvider);
  }

  /**
   * Lets callers skip the provider when a slab provider is already built.
   */
  public static AuthSdkSlothUi newInstance(AuthSdkSlothSlabProvider slabProvider) {
    return new AuthSdkSlothUi(slabProvider);
  }
}
