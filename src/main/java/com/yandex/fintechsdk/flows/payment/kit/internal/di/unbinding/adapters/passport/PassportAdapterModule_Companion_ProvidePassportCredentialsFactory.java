/*
 * Derives PassportCredentials from a DefaultEnvironment: each get() fetches the environment from
 * the held provider, passes it to the module companion's providePassportCredentials, and rejects a
 * null result.
 */
package com.yandex.fintechsdk.flows.payment.kit.internal.di.unbinding.adapters.passport;

import com.yandex.fintechsdk.entities.auth.PassportCredentials;
import com.yandex.fintechsdk.entities.environment.DefaultEnvironment;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class PassportAdapterModule_Companion_ProvidePassportCredentialsFactory implements Factory<PassportCredentials> {
  private final Provider<DefaultEnvironment> environmentProvider;

  private PassportAdapterModule_Companion_ProvidePassportCredentialsFactory(
      Provider<DefaultEnvironment> environmentProvider) {
    this.environmentProvider = environmentProvider;
  }

  @Override
  public PassportCredentials get() {
    // The environment is re-read on every call, so the credentials follow whatever environment the
    // provider currently yields.
    return providePassportCredentials(environmentProvider.get());
  }

  public static PassportAdapterModule_Companion_ProvidePassportCredentialsFactory create(
      Provider<DefaultEnvironment> environmentProvider) {
    return new PassportAdapterModule_Companion_ProvidePassportCredentialsFactory(environmentProvider);
  }

  public static PassportCredentials providePassportCredentials(DefaultEnvironment environment) {
    // checkNotNullFromProvides throws NullPointerException if the companion returns null for this
    // environment.
    return Preconditions.checkNotNullFromProvides(PassportAdapterModule.Companion.providePassportCredentials(environment));
  }
}
